package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Google Play Billing's client, which is not served here. It connects, but the store
 * offers no products and holds no purchases: it answers unpaid. Only a test's own calls stock
 * {@link #storeProducts} or finish an opened purchase screen ({@link #completePurchase()}).
 * Answers arrive later on the main thread, as the store's do.
 */
public class BillingClient {
    /** For tests only: the subscriptions the store offers; empty unless a test adds some. */
    public static final List<ProductDetails> storeProducts = new ArrayList<>();
    private static BillingClient flowClient;
    private static ProductDetails flowProduct;

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> purchases = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always OK in this stub; Play Billing's connection can fail or drop, calling
        // onBillingServiceDisconnected.
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            for (ProductDetails details : storeProducts) {
                if (details.getProductId().equals(product.productId)) found.add(details);
            }
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    /** Opens the store's purchase screen for the first product; it stays open until a test completes it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity is ignored here; Play Billing shows its purchase screen over it.
        flowClient = this;
        flowProduct = params.productDetailsParamsList.get(0).productDetails;
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                code = BillingResponseCode.OK;
            }
        }
        BillingResult result = new BillingResult(code);
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    /** For tests only: the user pays on the open purchase screen; false when none is open. */
    public static boolean completePurchase() {
        BillingClient client = flowClient;
        if (client == null) return false;
        flowClient = null;
        Purchase purchase = new Purchase(flowProduct.getProductId(), "GPA." + UUID.randomUUID(), UUID.randomUUID().toString());
        client.purchases.add(purchase);
        client.main.post(() -> client.listener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.OK), new ArrayList<>(Collections.singletonList(purchase))));
        return true;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            // A no-op here; Play Billing enables pending purchases, which this stub never makes.
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
