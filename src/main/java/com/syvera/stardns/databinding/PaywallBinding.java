/*
 * Typed references to the paywall screen's views: two cards, the monthly and yearly price and
 * trial texts, a summary text, a progress bar and five buttons. All are looked up once by id after
 * the layout is inflated without a parent. The constructor is private, so inflate() is the only
 * way to get one.
 */
package com.syvera.stardns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.card.MaterialCardView;
import com.syvera.stardns.R;

/** View binding of layout/paywall. */
public final class PaywallBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final MaterialCardView card1;
    public final MaterialCardView card2;
    public final TextView planPriceMonthly;
    public final TextView planTrialMonthly;
    public final TextView planPriceYearly;
    public final TextView planTrialYearly;
    public final TextView summaryText;
    public final ProgressBar progressBar;
    public final Button button3;
    public final Button button1;
    public final Button button2;
    public final Button button;
    public final Button button4;

    private PaywallBinding(View root) {
        // The paywall layout's root must be a LinearLayout, or this cast throws when inflate()
        // runs.
        this.rootView = (LinearLayout) root;
        toolbar = root.findViewById(R.id.toolbar);
        card1 = root.findViewById(R.id.card1);
        card2 = root.findViewById(R.id.card2);
        planPriceMonthly = root.findViewById(R.id.planPriceMonthly);
        planTrialMonthly = root.findViewById(R.id.planTrialMonthly);
        planPriceYearly = root.findViewById(R.id.planPriceYearly);
        planTrialYearly = root.findViewById(R.id.planTrialYearly);
        summaryText = root.findViewById(R.id.summaryText);
        // findViewById gives null if this layout lacks the id even though R.id defines it for
        // another layout, and the null only shows when the field is used.
        progressBar = root.findViewById(R.id.progressBar);
        button3 = root.findViewById(R.id.button3);
        button1 = root.findViewById(R.id.button1);
        button2 = root.findViewById(R.id.button2);
        button = root.findViewById(R.id.button);
        button4 = root.findViewById(R.id.button4);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PaywallBinding inflate(LayoutInflater inflater) {
        return new PaywallBinding(inflater.inflate(R.layout.paywall, null, false));
    }
}
