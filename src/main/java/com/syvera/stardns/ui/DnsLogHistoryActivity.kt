/*
 * Shows the stored DNS query log in a searchable list, binding the layout's views by hand in
 * onCreate before wiring the toolbar, search input, clear button and list adapter. Logs load on
 * the IO dispatcher in the activity's lifecycle scope. setLoading switches between the list and
 * the empty view depending on whether entries exist. The adapter keeps ad loaders and ad views,
 * which onDestroy releases; onDestroy reads adapter, which onCreate sets only when every view is
 * found.
 */
package com.syvera.stardns.ui

import com.syvera.stardns.R
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import databinding.SplashBinding
import app.dispatch.MultiCallback
import app.dns.ClickListener
import app.dns.loadDnsLogs
import app.dns.QueryLogAdapter
import app.dns.SearchTextWatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dns2.DnsSettingsAdapter

class DnsLogHistoryActivity : AppCompatActivity() {
    lateinit var binding: SplashBinding
    lateinit var prefs: DnsSettingsAdapter
    internal lateinit var adapter: QueryLogAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Binds the layout's views by hand; a missing required view ends in the exception below.
        val view = layoutInflater.inflate(R.layout.activity_dns_log_history, null, false)
        // Each lookup first records its ID here, so on failure the message names the first view
        // not found; e.g. a missing search input reports the name historySearchInput.
        var missingId = R.id.historyAppBar
        if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.historyAppBar) != null) {
            missingId = R.id.historyClearButton
            val clearButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.historyClearButton)
            if (clearButton != null) {
                missingId = R.id.historySearchInput
                val searchInput = ViewBindings.findChildViewById<EditText>(view, R.id.historySearchInput)
                if (searchInput != null) {
                    missingId = R.id.historyLogList
                    val logList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.historyLogList)
                    if (logList != null) {
                        missingId = R.id.historyToolbar
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.historyToolbar)
                        if (toolbar != null) {
                            missingId = R.id.historyEmptyView
                            val emptyView = ViewBindings.findChildViewById<TextView>(view, R.id.historyEmptyView)
                            if (emptyView != null) {
                                // The cast assumes the layout's root is a ConstraintLayout; any
                                // other root type throws ClassCastException here.
                                val root = view as ConstraintLayout
                                // binding must be set before setLoading runs, since that helper
                                // reads its views.
                                binding = SplashBinding(root, clearButton, searchInput, logList, toolbar, emptyView)
                                setContentView(root)
                                ViewCompat.setOnApplyWindowInsetsListener(binding.root, MultiCallback(9))
                                prefs = DnsSettingsAdapter(this)
                                binding.toolbar.setNavigationOnClickListener { finish() }
                                // Ads are enabled in the adapter only when the settings report no
                                // premium access.
                                val adsEnabled = !prefs.hasPremiumAccess()
                                adapter = QueryLogAdapter(adsEnabled)
                                binding.logList.layoutManager = LinearLayoutManager(this)
                                binding.logList.adapter = adapter
                                // These listeners receive the activity itself and are attached
                                // only after binding and adapter exist.
                                binding.searchInput.addTextChangedListener(SearchTextWatcher(this, 0))
                                binding.clearButton.setOnClickListener(ClickListener(this, 1))
                                // lifecycleScope cancels this load when the activity is destroyed,
                                // and Dispatchers.IO keeps the work off the main thread.
                                lifecycleScope.launch(Dispatchers.IO) { loadDnsLogs() }
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; missingId then holds that view's ID.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        val adLoaders = adapter.adLoaders
        // Every loader gets destroy() before the map is cleared, so none is dropped without being
        // destroyed.
        for (loader in adLoaders.values) {
            loader.destroy()
        }
        adLoaders.clear()
        adapter.adViews.clear()
        super.onDestroy()
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0

        // True shows the log list and enables the button; false shows the empty view instead.
        @JvmStatic
        fun setLoading(activity: DnsLogHistoryActivity, hasEntries: Boolean) {
            activity.binding.emptyView.visibility = if (hasEntries) View.GONE else View.VISIBLE
            // The two visibility lines are opposites, so exactly one of the list and the empty
            // view shows at a time.
            activity.binding.logList.visibility = if (hasEntries) View.VISIBLE else View.GONE
            activity.binding.clearButton.isEnabled = hasEntries
            // A disabled clear button is dimmed to 45% opacity, and its alpha returns to full when
            // entries exist.
            activity.binding.clearButton.alpha = if (hasEntries) 1f else 0.45f
        }
    }
}
