package ads.listeners

import analytics.Analytics

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

/**
 * Banner events only feed analytics. Display, hide, expand, collapse and display failures are
 * ignored, and nothing is logged while firebaseAnalytics is null.
 */
class BannerAdListener : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        Analytics.firebaseAnalytics?.a(null, "banner_loaded")
    }
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Analytics.firebaseAnalytics?.a(null, "banner_load_failed")
    }
    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdHidden(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {
        Analytics.firebaseAnalytics?.a(null, "banner_clicked")
    }
    override fun onAdExpanded(ad: MaxAd) {}
    override fun onAdCollapsed(ad: MaxAd) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
}
