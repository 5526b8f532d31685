package ads

import android.app.Activity
import ads.listeners.RewardedAdListener
import app.dns2.DnsSettingsAdapter
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd

/** The screen's AppLovin MAX ads: an interstitial, and a rewarded ad that grants 3 h of premium. */
class AdsManager(private val activity: Activity, val prefs: DnsSettingsAdapter) {
    var interstitialAd: MaxInterstitialAd? = null
    var rewardedAd: MaxRewardedAd? = null

    fun initialize() {
        interstitialAd = MaxInterstitialAd(INTERSTITIAL_AD_UNIT, activity).also { it.loadAd() }
        rewardedAd = MaxRewardedAd.getInstance(REWARDED_AD_UNIT, activity).also {
            // Loading needs a listener set first; this one carries an empty reward callback until
            // a show replaces it.
            it.setListener(RewardedAdListener(this) {})
            it.loadAd()
        }
    }

    /** Shows the rewarded ad when one is ready, else tells [onNoAd]; [onRewarded] runs after the reward. */
    fun loadInterstitial(onNoAd: () -> Any?, onRewarded: () -> Any?) {
        val ad = rewardedAd
        if (ad != null && ad.isReady) {
            // Each show replaces the listener, so the reward runs this call's onRewarded and not
            // an earlier caller's.
            ad.setListener(RewardedAdListener(this) { onRewarded() })
            ad.showAd()
        } else {
            onNoAd()
            // Requests a new ad so a later call may find one ready; nothing loads if initialize()
            // never ran.
            ad?.loadAd()
        }
    }

    fun release() {
        interstitialAd?.destroy()
        rewardedAd?.destroy()
    }

    /**
     * Both ad units' strings must match the unit names set up in AppLovin MAX, or nothing loads.
     */
    private companion object {
        const val INTERSTITIAL_AD_UNIT = "stardns_interstitial"
        const val REWARDED_AD_UNIT = "stardns_rewarded"
    }
}
