/*
 * Handles rewarded-ad events: it logs shows and completions, requests a new ad after a failed
 * display, a failed load or a close, and on a reward extends the stored premium expiry before
 * calling onRewarded. The ad and the preferences come from the AdsManager passed in.
 */
package ads.listeners

import ads.AdsManager
import analytics.Analytics
import app.dns2.DnsSettingsAdapter

import android.content.SharedPreferences

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

class RewardedAdListener(
    @JvmField val premiumStore: AdsManager,
    @JvmField val onRewarded: () -> Unit
) : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {}
    override fun onAdDisplayed(ad: MaxAd) {
        Analytics.firebaseAnalytics?.logEvent("rewarded_shown", null)
    }
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // A missing rewarded ad returns without loading. Any exception from loadAd is printed and
        // swallowed, so the callback does not throw it.
        try {
            ((premiumStore.rewardedAd as MaxRewardedAd?) ?: return).loadAd()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        try {
            ((premiumStore.rewardedAd as MaxRewardedAd?) ?: return).loadAd()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Closing the ad requests the next one in the same way.
     */
    override fun onAdHidden(ad: MaxAd) {
        try {
            ((premiumStore.rewardedAd as MaxRewardedAd?) ?: return).loadAd()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        Analytics.firebaseAnalytics?.logEvent("rewarded_completed", null)
        val now = System.currentTimeMillis()
        val settings = premiumStore.prefs
        settings.sharedPreferences.edit().putLong("last_rewarded_time", now).apply()
        val currentExpiry = settings.getPremiumExpiry()
        // Extends from the later of now and the current expiry, so rewards stack. An expiry 1 hour
        // ahead becomes 4 hours ahead, and an expired one becomes now plus 3 hours.
        val base = if (currentExpiry > now) currentExpiry else now
        // A reward extends premium by three hours.
        val newExpiry = base + 10_800_000L
        settings.sharedPreferences.edit().putLong("premium_expiry", newExpiry).apply()
        Analytics.firebaseAnalytics?.logEvent("rewarded_premium_activated", null)
        // Runs only after both preference edits are applied.
        onRewarded()
    }
}
