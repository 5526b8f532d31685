/*
 * Shows DNS query log rows in a RecyclerView, optionally mixed with native ad slots. Callers set
 * allItems and filterText, then call rebuildItems, which filters the logs and builds the private
 * items list behind item count, view types and binding. Ad slots carry an index counted from zero
 * on each rebuild. AdViewHolder uses that index to reuse a view from adViews, or else starts a
 * loader kept in adLoaders and destroys any earlier loader for the same slot.
 */
package app.dns

import com.syvera.stardns.R
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.google.android.material.card.MaterialCardView

import app.adapter.DnsLog
import app.binding.DnsLogItemBinding
import app.shared.AdSlotBinding
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import np.NPFog

/**
 * showAds is fixed at construction and decides both whether slots are inserted and whether ad
 * cards are shown.
 */
internal class QueryLogAdapter(private val showAds: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val adUnitId = "YOUR_AD_UNIT_ID"

    private companion object {
        const val TYPE_LOG = 0
        const val TYPE_AD = 1
    }

    /**
     * Twelve-hour clock with AM/PM marker in the device locale; 14:05 becomes "02:05 PM" in an
     * English locale.
     */
    private val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
    /**
     * Setting allItems or filterText alone changes nothing on screen; rebuildItems must run
     * afterwards.
     */
    var allItems: List<DnsLog> = emptyList()
    private var items: List<ListItem> = emptyList()
    var filterText: String = ""
    /**
     * Keyed by slot index; since indexes restart at zero on each rebuild, slot 0 after a new
     * filter is matched with whatever was stored for slot 0 before.
     */
    val adLoaders = mutableMapOf<Int, MaxNativeAdLoader>()
    val adViews = mutableMapOf<Int, MaxNativeAdView>()

    fun rebuildItems() {
        // Case-insensitive substring match on domain or status; an empty filter keeps every entry.
        val filtered = if (filterText.isEmpty()) allItems
        else allItems.filter { it.domain.contains(filterText, true) || it.status.contains(filterText, true) }
        val newItems = mutableListOf<ListItem>()
        var adCounter = 0
        for ((index, log) in filtered.withIndex()) {
            newItems.add(LogRow(log))
            // An ad slot follows every 8th entry, but never the last one.
            if (showAds && (index + 1) % 8 == 0 && index < filtered.lastIndex) {
                newItems.add(AdSlotItem(adCounter++))
            }
        }
        items = newItems
        // Refreshes every position, as inserted slots shift all later rows.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The when has no else branch, so every ListItem is one of these two subtypes.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is LogRow -> TYPE_LOG
        is AdSlotItem -> TYPE_AD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_AD) {
            val view = LayoutInflater.from(parent.context).inflate(np.NPFog.d(2132307750), parent, false)
            val container = ViewBindings.findChildViewById<FrameLayout>(view, 2131296852)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131296852)))
            AdViewHolder(AdSlotBinding(2, view as MaterialCardView, container))
        } else {
            LogViewHolder(DnsLogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is LogRow -> (holder as LogViewHolder).bind(item.log)
            is AdSlotItem -> (holder as AdViewHolder).bind(item.adIndex)
        }
    }

    inner class LogViewHolder(private val binding: DnsLogItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(log: DnsLog) {
            val ctx = binding.root.context
            val statusColor = ContextCompat.getColor(ctx, R.color.stats_latency_good)
            binding.domainText.text = log.domain
            // Every row gets the same status string and colour, whatever log.status holds.
            binding.statusText.apply { text = ctx.getString(NPFog.d(2131127666)); setTextColor(statusColor) }
            binding.timeText.text = timeFormat.format(Date(log.timestamp))
            binding.latencyText.text = ctx.getString(NPFog.d(2131128212), log.latency)
            binding.statusIndicator.backgroundTintList = ColorStateList.valueOf(statusColor)
            // Alpha 38 of 255, about 15% opacity, gives a faint outline in the status colour.
            val strokeColor = Color.argb(38, Color.red(statusColor), Color.green(statusColor), Color.blue(statusColor))
            binding.card.strokeColor = strokeColor
        }
    }

    inner class AdViewHolder(val binding: AdSlotBinding) : RecyclerView.ViewHolder(binding.adCard) {
        fun bind(adIndex: Int) {
            if (!showAds) {
                binding.adCard.visibility = View.GONE
                return
            }
            binding.adCard.visibility = View.VISIBLE

            val existing = adViews[adIndex]
            if (existing != null) {
                val container = binding.adContainer
                (existing.parent as? ViewGroup)?.removeView(existing)
                container.removeAllViews()
                container.addView(existing)
                return
            }

            val ctx = binding.adCard.context
            val loader = MaxNativeAdLoader(adUnitId, ctx)
            // Destroys a previous loader for this slot before replacing it, so the map keeps at
            // most one loader per slot index.
            adLoaders[adIndex]?.destroy()
            adLoaders[adIndex] = loader

            val binder = MaxNativeAdViewBinder.Builder(2131493040)
                .setTitleTextViewId(2131297074).setAdvertiserTextViewId(2131296369)
                .setBodyTextViewId(2131296422).setIconImageViewId(2131296635)
                .setMediaContentViewGroupId(2131296751).setOptionsContentViewGroupId(2131296359)
                .setCallToActionButtonId(2131296531).build()

            val nativeAdView = MaxNativeAdView(binder, ctx)

            // The listener receives the adapter, the slot index and this holder; loadAd then
            // fetches the ad asynchronously into nativeAdView.
            loader.setNativeAdListener(NativeAdListener(this@QueryLogAdapter, adIndex, this))
            loader.loadAd(nativeAdView)
        }
    }
}
