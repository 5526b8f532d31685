package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * Stand-in for AppLovin MAX's rewarded ad: never fills by itself; a test's own calls to fill()
 * and grantReward() stand for an ad arriving and the user watching it to the end.
 */
public class MaxRewardedAd extends MaxInterstitialAd {
    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // New each call here; MAX reuses one instance per ad unit.
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        super.setListener(listener);
    }

    /** For tests only: the shown ad was watched to the end and then closed. */
    public void grantReward() {
        MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
        ready = false;
        rewarded.onUserRewarded(ad(), new MaxReward() {
            public String getLabel() {
                return "premium";
            }

            public int getAmount() {
                return 1;
            }
        });
        rewarded.onAdHidden(ad());
    }
}
