/*
 * Builds a statistics screen for the DNS app. onCreate fills four summary cards, a request total,
 * a speed list, a line chart and a filterable log list from stored preferences, then either loads
 * a native ad or hides the ad card. Premium status is tested the same way throughout: a premium
 * flag, or an expiry time later than now. onResume registers a status-update receiver, refreshes
 * the premium header and launches log loading on the IO dispatcher, and onPause unregisters that
 * receiver. Other classes drive the log section's empty state through updateLoadingState.
 */
package com.syvera.stardns.ui

import com.syvera.stardns.R
import android.content.IntentFilter
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import databinding.ActivityStatsBinding
import events.ListenerRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import np.NPFog
import service.StatusUpdateReceiver
import app.dns.ActivityStoreProvider
import app.dns.DnsViewModel
import app.dns.loadSpeedResults
import app.dns.loadStatsLogs
import app.dns.loadStatsLogsSafe
import app.dns2.DnsSettingsAdapter
import app.dns.DnsLogAdapter
import app.dns.SearchTextWatcher
import app.dns.ServerListAdapter
import app.dns.StatsClickListener
import app.dns.StatsNativeAdListener
import app.shared.NetworkUtils

/**
 * The suppression covers the casts of ActivityStoreProvider instances to function types in the
 * viewModel delegate.
 */
@Suppress("UNCHECKED_CAST")
class StatsActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it earlier, including through updateLoadingState, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityStatsBinding
    lateinit var prefs: DnsSettingsAdapter
    /**
     * Non-null only when the user was not premium during onCreate, so onDestroy releases it
     * through a safe call.
     */
    var nativeAdLoader: MaxNativeAdLoader? = null
    var nativeAd: MaxAd? = null
    var dnsTestJob: Job? = null
    var speedJob: Job? = null
    lateinit var dnsLogAdapter: DnsLogAdapter
    lateinit var dnsSpeedAdapter: ServerListAdapter
    val httpClient = OkHttpClient()
    /**
     * Set in onResume right after the first log load is launched, not when that load finishes.
     */
    private var lastUpdateTime: Long = 0

    /**
     * ViewModelLazy builds DnsViewModel on first access, taking its store, factory and creation
     * extras from three ActivityStoreProvider lambdas told apart by their integer argument.
     */
    internal val viewModel: DnsViewModel by ViewModelLazy(
        DnsViewModel::class,
        ActivityStoreProvider(this, 1) as () -> ViewModelStore,
        ActivityStoreProvider(this, 0) as () -> ViewModelProvider.Factory,
        ActivityStoreProvider(this, 2) as () -> CreationExtras,
    )
    private val listeners = ListenerRegistry()
    /**
     * A separate, lazily created settings adapter used only to read the provider name, so it is
     * first built during onCreate.
     */
    private val providerPrefs by lazy { DnsSettingsAdapter(this) }
    /**
     * Registered in onResume and unregistered in onPause, so it receives updates only while the
     * screen is in the foreground.
     */
    private val updateReceiver = StatusUpdateReceiver(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Content is drawn behind the system bars, and the insets listener below pads the root so
        // views are not covered.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityStatsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Padding the root by the system-bar insets on every dispatch keeps it correct after
        // rotation; returning the insets unconsumed passes them on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        prefs = DnsSettingsAdapter(this)

        binding.toolbar.setNavigationOnClickListener(StatsClickListener(this, 5))

        binding.protocolCard.icon.setImageResource(R.drawable.stats_protocol_icon)
        binding.protocolCard.title.text = getString(NPFog.d(2131127937))
        // Shows "IPv6" when NetworkUtils.isIpv6Active returns true, otherwise "IPv4".
        binding.protocolCard.value.text = if (NetworkUtils.isIpv6Active(this)) "IPv6" else "IPv4"

        binding.providerCard.icon.setImageResource(R.drawable.stats_provider_icon)
        binding.providerCard.title.text = getString(NPFog.d(2131127942))
        // A missing key already yields "StarDNS Default"; the elvis fallback only satisfies
        // getString's nullable return type.
        binding.providerCard.value.text =
            providerPrefs.sharedPreferences.getString("selected_provider_name", "StarDNS Default") ?: "StarDNS Default"
        binding.providerCard.icon.imageTintList = ContextCompat.getColorStateList(this, R.color.stats_provider_tint)

        binding.speedCard.icon.setImageResource(R.drawable.stats_speed_icon)
        binding.speedCard.title.text = getString(NPFog.d(2131127939))
        binding.speedCard.value.text = getString(NPFog.d(2131127667))
        binding.speedCard.icon.imageTintList = ContextCompat.getColorStateList(this, R.color.stats_latency_bad)

        binding.activityCard.icon.setImageResource(R.drawable.stats_activity_icon)
        binding.activityCard.title.text = getString(NPFog.d(2131127938))
        binding.activityCard.value.text = getString(NPFog.d(2131128233))
        binding.activityCard.icon.imageTintList = ContextCompat.getColorStateList(this, R.color.stats_activity_tint)

        // A missing key gives 0, so a new install shows "0".
        val totalRequests = prefs.sharedPreferences.getInt("total_dns_requests", 0)
        binding.totalRequestsValue.text = totalRequests.toString()
        binding.totalRequestsLabel.text = getString(NPFog.d(2131127951))

        // Either test is enough: an expiry one second in the future counts as pro even if the flag
        // is false.
        val isPro = prefs.isPremium() || prefs.getPremiumExpiry() > System.currentTimeMillis()
        dnsSpeedAdapter = ServerListAdapter(isPro)
        binding.speedList.layoutManager = LinearLayoutManager(this)
        binding.speedList.adapter = dnsSpeedAdapter
        binding.speedList.isNestedScrollingEnabled = false

        // Runs off the main thread inside lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            loadSpeedResults()
        }
        binding.speedTestButton.setOnClickListener(StatsClickListener(this, 2))
        lifecycleScope.launch(Dispatchers.IO) {
            loadSpeedResults()
        }

        val chart = binding.privacyChart
        chart.description.isEnabled = false
        chart.setTouchEnabled(true)
        chart.setDragEnabled(true)
        // Dragging stays enabled while scaling and pinch zoom are off, so the viewport can pan but
        // not change size.
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.setDrawGridBackground(false)
        chart.legend.isEnabled = false

        val xAxis = chart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(false)
        xAxis.granularity = 1f

        val leftAxis = chart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.gridColor = ContextCompat.getColor(this, R.color.stats_chart_grid)
        leftAxis.textColor = ContextCompat.getColor(this, R.color.stats_text_muted)
        // A floor of 0 and a step of 1 keep the axis on whole, non-negative request counts.
        leftAxis.axisMinimum = 0f
        leftAxis.granularity = 1f

        chart.axisRight.isEnabled = false

        // Flat series at the lifetime request count
        val entries = ArrayList<Entry>()
        // The loop runs 0..50 inclusive, giving 51 points; with a stored total of 120, every point
        // is (x, 120).
        val baseValue = prefs.sharedPreferences.getInt("total_dns_requests", 0).toFloat()
        for (i in 0..50) {
            entries.add(Entry(i.toFloat(), baseValue))
        }

        // A cubic Bézier line through equal y values stays straight, and the fill drawable is
        // painted beneath it.
        val dataSet = LineDataSet(entries, "Privacy Protection").apply {
            mode = LineDataSet.Mode.CUBIC_BEZIER
            color = ContextCompat.getColor(this@StatsActivity, R.color.stats_latency_medium)
            setDrawCircles(false)
            setDrawValues(false)
            setDrawFilled(true)
            fillDrawable = ContextCompat.getDrawable(this@StatsActivity, R.drawable.stats_chart_fill)
            lineWidth = 2f
        }

        val chartData = LineData(dataSet)
        binding.privacyChart.data = chartData
        // invalidate forces a redraw so the newly assigned data appears.
        binding.privacyChart.invalidate()

        dnsLogAdapter = DnsLogAdapter()
        binding.logList.layoutManager = LinearLayoutManager(this)
        binding.logList.adapter = dnsLogAdapter
        binding.logList.isNestedScrollingEnabled = false

        // Set before applyFilter, so at most five log entries appear until something raises the
        // limit.
        dnsLogAdapter.maxItems = 5
        // Passing the adapter's current filterText rebuilds the list with the new limit without
        // changing the filter.
        dnsLogAdapter.applyFilter(dnsLogAdapter.filterText)

        binding.searchInput.addTextChangedListener(SearchTextWatcher(this, 1))

        binding.clearLogsButton.setOnClickListener(StatsClickListener(this, 3))

        binding.filterButton.setOnClickListener(StatsClickListener(this, 4))

        val currentTime = System.currentTimeMillis()
        // This is the negation of the isPro test, evaluated again with a fresh timestamp.
        if (!prefs.isPremium() && prefs.getPremiumExpiry() <= currentTime) {
            nativeAdLoader = MaxNativeAdLoader("YOUR_AD_UNIT_ID", this)
            nativeAdLoader!!.setNativeAdListener(StatsNativeAdListener(this))

            // The binder ties the ad layout and its child views, given here as raw resource
            // numbers, to the title, advertiser, body, icon, media, options and call-to-action
            // parts.
            val adViewBinder = MaxNativeAdViewBinder.Builder(2131493040)
                .setTitleTextViewId(2131297074)
                .setAdvertiserTextViewId(2131296369)
                .setBodyTextViewId(2131296422)
                .setIconImageViewId(2131296635)
                .setMediaContentViewGroupId(2131296751)
                .setOptionsContentViewGroupId(2131296359)
                .setCallToActionButtonId(2131296531)
                .build()
            // The load result is delivered to the StatsNativeAdListener set above.
            nativeAdLoader?.loadAd(MaxNativeAdView(adViewBinder, this))
        } else {
            binding.adCard.visibility = android.view.View.GONE
        }

        binding.refreshButton.setOnClickListener(StatsClickListener(this, 0))
    }

    override fun onResume() {
        super.onResume()
        val updateFilter = IntentFilter("com.syvera.stardns.UPDATE_STATUS")
        // RECEIVER_NOT_EXPORTED limits delivery of this action to broadcasts sent from within the
        // app.
        ContextCompat.registerReceiver(this, updateReceiver, updateFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val currentTime = System.currentTimeMillis()
        // Re-checked on every resume, so a premium change made elsewhere shows when the user
        // returns.
        if (!prefs.isPremium() && prefs.getPremiumExpiry() <= currentTime) {
            binding.upgradeCard.visibility = android.view.View.VISIBLE
            (binding.versionBadge.container as LinearLayout).visibility = android.view.View.GONE
            binding.headerTitle.text = "Stats Dashboard"
            binding.lockIcon.visibility = android.view.View.VISIBLE
            binding.upgradeButton.visibility = android.view.View.VISIBLE
            binding.upgradeButton.setOnClickListener(StatsClickListener(this, 1))
        } else {
            binding.upgradeCard.visibility = android.view.View.GONE
            (binding.versionBadge.container as LinearLayout).visibility = android.view.View.VISIBLE
            (binding.versionBadge.label as TextView).text = "PRO"
            (binding.versionBadge.icon as ImageView).visibility = android.view.View.GONE
            binding.headerTitle.text = "Stats Dashboard"
        }

        // On each resume the log section returns to its enabled, fully opaque state, whatever a
        // previous visit left.
        binding.logOverlay.visibility = android.view.View.GONE
        binding.logSection.alpha = 1.0f
        binding.searchInput.isEnabled = true
        binding.filterButton.isEnabled = true
        binding.clearLogsButton.isEnabled = true

        // Both loads run on the IO dispatcher within lifecycleScope and are cancelled when the
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            loadStatsLogsSafe(this@StatsActivity)
        }
        lastUpdateTime = System.currentTimeMillis()

        lifecycleScope.launch(Dispatchers.IO) {
            loadStatsLogs(this@StatsActivity)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registerReceiver call in onResume; each registration needs exactly one
        // unregister.
        unregisterReceiver(updateReceiver)
    }

    override fun onDestroy() {
        // Destroyed before super.onDestroy while the activity is still valid; the safe call skips
        // it for premium users.
        nativeAdLoader?.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun updateLoadingState(activity: StatsActivity, hasEntries: Boolean) {
            activity.binding.emptyLogText.visibility = if (hasEntries) android.view.View.GONE else android.view.View.VISIBLE
            activity.binding.logList.visibility = if (hasEntries) android.view.View.VISIBLE else android.view.View.GONE
            activity.binding.clearLogsButton.isEnabled = hasEntries
            activity.binding.clearLogsButton.alpha = if (hasEntries) 1.0f else 0.45f
        }
    }
}
