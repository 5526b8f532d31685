/*
 * Holds one typed reference to each view of the main screen. Each reference is looked up once by
 * id when the layout is inflated, alongside the ScrollView root that the caller passes to
 * setContentView. The constructor is private, so inflate() is the only way to build one. It
 * inflates with no parent and without attaching, so the caller decides where the root goes. The
 * fields are final and set once, so they keep pointing at the same views for the binding's whole
 * life.
 */
package com.syvera.stardns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.syvera.stardns.R;

/** View binding of layout/activity_main. */
public final class ActivityMainBinding {
    private final ScrollView rootView;
    public final TextView tvCountry;
    public final MaterialButton btnSettings;
    public final MaterialCardView cardDnsSelector;
    public final TextView tvSelectedDns;
    public final View pulseView;
    public final TextView btnConnect;
    public final TextView tvStatus;
    public final TextView tvPrimaryStat;
    public final TextView tvSecondaryStat;
    public final TextView tvTertiaryStat;
    public final MaterialButtonToggleGroup toggleDnsMode;
    public final MaterialButton btnSecureMode;
    public final MaterialButton btnFastMode;
    public final MaterialButton btnFastestDns;
    public final MaterialButton btnKidsMode;
    public final MaterialButton btnWatchAd;
    public final MaterialButton btnPremium;
    public final MaterialButton btnStats;

    private ActivityMainBinding(View root) {
        // The cast needs the layout's root to be a ScrollView; any other root type throws
        // ClassCastException as soon as inflate() runs.
        this.rootView = (ScrollView) root;
        // findViewById gives null when this layout lacks the id, and the field then holds that
        // null with no error until it is first used.
        tvCountry = root.findViewById(R.id.tvCountry);
        btnSettings = root.findViewById(R.id.btnSettings);
        cardDnsSelector = root.findViewById(R.id.cardDnsSelector);
        tvSelectedDns = root.findViewById(R.id.tvSelectedDns);
        pulseView = root.findViewById(R.id.pulseView);
        btnConnect = root.findViewById(R.id.btnConnect);
        tvStatus = root.findViewById(R.id.tvStatus);
        tvPrimaryStat = root.findViewById(R.id.tvPrimaryStat);
        tvSecondaryStat = root.findViewById(R.id.tvSecondaryStat);
        tvTertiaryStat = root.findViewById(R.id.tvTertiaryStat);
        toggleDnsMode = root.findViewById(R.id.toggleDnsMode);
        btnSecureMode = root.findViewById(R.id.btnSecureMode);
        btnFastMode = root.findViewById(R.id.btnFastMode);
        btnFastestDns = root.findViewById(R.id.btnFastestDns);
        btnKidsMode = root.findViewById(R.id.btnKidsMode);
        btnWatchAd = root.findViewById(R.id.btnWatchAd);
        btnPremium = root.findViewById(R.id.btnPremium);
        btnStats = root.findViewById(R.id.btnStats);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the inflated root itself, unattached,
        // which is the view the constructor casts.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
