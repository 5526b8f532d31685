package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/**
 * Stand-in for AppLovin MAX's interstitial ad (AppLovin is not served here). loadAd() never fills:
 * only a test's own call to fill() makes an ad ready.
 */
public class MaxInterstitialAd {
    protected final String adUnitId;
    protected MaxAdListener listener;
    protected boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Empty here: neither onAdLoaded nor onAdLoadFailed follows, unlike in MAX.
     */
    public void loadAd() {
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (ready && listener != null) {
            listener.onAdDisplayed(ad());
        }
    }

    public void destroy() {
        ready = false;
        listener = null;
    }

    /** For tests only: an ad arrives from the network. */
    public void fill() {
        ready = true;
        if (listener != null) {
            listener.onAdLoaded(ad());
        }
    }

    protected MaxAd ad() {
        return () -> adUnitId;
    }
}
