/*
 * Puts a loaded native ad into the ad slot of one list row and caches the ad view in the adapter's
 * adViews under that row's position.
 */
package app.dns

import android.view.ViewGroup
import android.view.ViewParent
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView

internal class NativeAdListener(
    private val adapter: QueryLogAdapter,
    private val position: Int,
    private val holder: QueryLogAdapter.AdViewHolder
) : MaxNativeAdListener() {
    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
        // A null ad view leaves both the container and the cache untouched.
        if (nativeAdView != null) {
            adapter.adViews.put(position, nativeAdView)
            val container = holder.binding.adContainer
            (nativeAdView.parent as? ViewGroup)?.removeView(nativeAdView)
            container.removeAllViews()
            container.addView(nativeAdView)
        }
    }
}
