/*
 * Shows native ads in the stats screen's ad card and keeps the current ad in the activity so it
 * can be destroyed when a new one arrives. A failed load hides the card, and clicks are ignored.
 */
package app.dns

import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.syvera.stardns.ui.StatsActivity

class StatsNativeAdListener(private val activity: StatsActivity) : MaxNativeAdListener() {

    override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
        // A load that delivers no view leaves the current ad and the card unchanged.
        if (view != null) {
            // Destroy the previously loaded ad before showing the new one.
            activity.nativeAd?.let { activity.nativeAdLoader?.destroy(it) }

            activity.nativeAd = ad

            // Clearing the container first means only the new ad view stays on screen.
            activity.binding.adContainer.removeAllViews()
            activity.binding.adContainer.addView(view)
            activity.binding.adCard.visibility = View.VISIBLE
        }
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        activity.binding.adCard.visibility = View.GONE
    }

    override fun onNativeAdClicked(ad: MaxAd) {}
}
