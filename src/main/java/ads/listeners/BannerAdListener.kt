/*
 * Logs Firebase Analytics events for banner loads, load failures and clicks, and leaves the other
 * banner callbacks empty. Each log call is skipped without error while Analytics.firebaseAnalytics
 * is null.
 */
package ads.listeners

import analytics.Analytics

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

class BannerAdListener : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        Analytics.firebaseAnalytics?.logEvent("banner_loaded", null)
    }
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Analytics.firebaseAnalytics?.logEvent("banner_load_failed", null)
    }
    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdHidden(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {
        Analytics.firebaseAnalytics?.logEvent("banner_clicked", null)
    }
    override fun onAdExpanded(ad: MaxAd) {}
    override fun onAdCollapsed(ad: MaxAd) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
}
