/*
 * Builds a settings screen that loads stored preferences into its switches and labels, writes the
 * user's changes back through DnsSettingsAdapter and DnsViewModel, and opens other screens, links
 * and the DNS service from its buttons. onCreate must run first, since it inflates the binding and
 * creates prefs and the ads and update managers that onResume, onDestroy and the helper methods
 * use. refreshProtectionState runs in onCreate and again on every resume, so the advanced switch
 * and premium styling pick up changes made on other screens such as the paywall. A DNS mode change
 * made while the VPN preference is on sends a refresh intent with the selected provider details to
 * the service.
 */
package com.syvera.stardns.ui

import databinding.SettingsBinding
import app.dns.DnsViewModel
import app.dns2.DnsSettingsAdapter
import ads.AdsManager
import managers.UpdateManager
import analytics.Analytics
import startup.ContextInitializer
import app.adapter.DnsMode
import com.syvera.stardns.R
import com.syvera.stardns.vpn.CyvoRaService
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class SettingsActivity : AppCompatActivity() {

    lateinit var binding: SettingsBinding
    lateinit var prefs: DnsSettingsAdapter
    private lateinit var adsManager: AdsManager
    lateinit var updateManager: UpdateManager

    private val settingsViewModel: DnsViewModel by viewModels()

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; the same launcher is passed to the update checks in the update
     * button and in onResume.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets content draw behind the system bars; the insets listener below then pads the root
        // by the bar sizes, so a 24px status bar gives a top padding of 24px and nothing sits
        // under it.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // prefs has to exist before AdsManager and refreshProtectionState, both of which read it.
        prefs = DnsSettingsAdapter(this)
        adsManager = AdsManager(this, prefs)
        adsManager.initialize()
        updateManager = UpdateManager(this)

        val appContext = applicationContext ?: this
        val messaging = ContextInitializer(appContext)
        val mainHandler = Handler(Looper.getMainLooper())
        val sharedPreferences = getSharedPreferences("stardns_prefs", Context.MODE_PRIVATE)

        // Setup Toolbar
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Fetch Version & Build
        try {
            // The PackageInfoFlags overload exists only from API 33, so older releases use the
            // int-flag form.
            val pInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, 0)
            }
            val versionName = pInfo.versionName
            // longVersionCode exists only from API 28; the older int code is widened so both
            // branches give a Long for the format string.
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                pInfo.versionCode.toLong()
            }
            binding.versionText.text = getString(R.string.version_info, versionName, versionCode)
        } catch (e: Exception) {
            // Any lookup failure still fills the label, showing "unknown" and 0 instead of leaving
            // it blank.
            binding.versionText.text = getString(R.string.version_info, "unknown", 0)
        }

        // Load State
        val isAutoStart = prefs.autoStart
        // Set before the listener is attached, so loading the saved state neither rewrites the
        // preference nor shows a toast.
        binding.autoStartSwitch.isChecked = isAutoStart

        refreshProtectionState()

        binding.autoStartSwitch.setOnCheckedChangeListener { _, isChecked ->
            DnsSettingsAdapter(this).autoStart = isChecked
            if (isChecked) {
                Toast.makeText(this, "Start on Boot enabled ✓", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Start on Boot disabled ✓", Toast.LENGTH_SHORT).show()
            }
        }

        // Advanced Protection Switch
        binding.advancedSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingsViewModel.setAdvancedProtection(isChecked)
        }

        binding.actionButton1.setOnClickListener {
            startActivity(Intent(this, PaywallActivity::class.java))
        }
        binding.actionButton2.setOnClickListener {
            // Check for updates manually
            val updateStatus = updateManager.updateStatus.value
            // When an update is already available or downloaded, the button finishes it; otherwise
            // it starts a fresh check and shows a toast.
            if (updateStatus is UpdateManager.UpdateStatus.UpdateAvailable || updateStatus is UpdateManager.UpdateStatus.UpdateDownloaded) {
                 updateManager.completeUpdate()
            } else {
                 updateManager.checkForUpdates(activityLauncher)
                 android.widget.Toast.makeText(this, "Checking for updates...", android.widget.Toast.LENGTH_SHORT).show()
            }
        }
        updateDnsModeLabel()
        binding.actionButton3.setOnClickListener {
            // A null result means no mode change happened, so there is no service refresh and no
            // toast.
            val newMode = settingsViewModel.toggleDnsMode()
            updateDnsModeLabel()
            // The running service is refreshed only while the VPN preference is on; otherwise the
            // new mode is only stored.
            if (newMode != null && prefs.isVpnEnabled) applySettings()

            if (newMode != null) {
                android.widget.Toast.makeText(this, "DNS Mode: ${newMode.displayName}", android.widget.Toast.LENGTH_SHORT).show()
            }
        }


        binding.actionButton4.setOnClickListener {
             openBatterySettings()
        }

        binding.actionButton5.setOnClickListener { openLink("https://vendor.example") }
        binding.actionButton6.setOnClickListener { openLink("https://vendor.example/privacy") }
        binding.actionButton7.setOnClickListener { openLink("https://vendor.example?section=terms") }
        binding.actionButton8.setOnClickListener {
            try {
                // Opens the support screen by class name; if that launch throws, a mail compose
                // intent with a preset subject is started instead.
                startActivity(Intent().setClassName(this@SettingsActivity, "com.syvera.stardns.support.SupportActivity"))
            } catch (e: Exception) {
                startActivity(Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:support@vendor.example")
                    putExtra(Intent.EXTRA_SUBJECT, "App Support")
                })
            }
        }
        binding.actionButton9.setOnClickListener { openLink("https://vendor.example/changelog") }
        binding.actionButton10.setOnClickListener { openLink("https://github.com/example-org/example-app") }

        binding.infoButton.setOnClickListener {
            MaterialAlertDialogBuilder(it.context)
                .setTitle("Start on Boot")
                .setMessage("When enabled, the app will automatically reconnect to your selected DNS provider in the background after a device reboot.")
                .setPositiveButton("OK", null)
                .show()
        }
    }

    override fun onDestroy() {
        // Safe calls skip any ad that was never loaded; both are released before super.onDestroy.
        adsManager.interstitialAd?.destroy()
        adsManager.rewardedAd?.destroy()
        try {
            // Any failure while unregistering is swallowed so super.onDestroy still runs.
            updateManager.appUpdateManager.unregisterListener(updateManager.listener)
        } catch (e: Exception) {
            // Ignore
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        refreshProtectionState()
        // Runs on every resume with the same launcher, so an update left in progress can continue
        // when the user comes back.
        updateManager.resumeUpdateIfNeeded(activityLauncher)
    }

    fun openBatterySettings() {
        val intent = settingsViewModel.batteryOptimizationIntent
        try {
            startActivity(intent)
            // The analytics event is logged only when startActivity returns without throwing.
            Analytics.logEvent("background_stability_opened", Pair("type", "standard"))
        } catch (e: Exception) {
            Toast.makeText(this, "Could not open settings", Toast.LENGTH_SHORT).show()
        }
    }

    fun openLink(url: String) {
        try {
            // If no app can handle the URL, the exception becomes a toast instead of a crash.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Toast.makeText(this, "Could not open link", Toast.LENGTH_SHORT).show()
        }
    }


    fun refreshProtectionState() {
        val isAdvanced = prefs.isAdvancedProtectionEnabled
        // Once the listener from onCreate is attached, a value that differs here fires it, which
        // calls setAdvancedProtection with the stored value.
        binding.advancedSwitch.isChecked = isAdvanced

        // Premium users get the advanced section hidden and the status text in the "on" color;
        // free users see the section with the status text in the warning color.
        if (prefs.isPremium) {
            // Hide advanced block for premium users
            binding.advancedSection.root.visibility = android.view.View.GONE
            val successColor = ContextCompat.getColor(this, R.color.status_dot_on)
            binding.statusText.setTextColor(successColor)
        } else {
            // Free users see the advanced block
            binding.advancedSection.root.visibility = android.view.View.VISIBLE
            val warningColor = ContextCompat.getColor(this, R.color.status_dot_warning)
            binding.statusText.setTextColor(warningColor)
        }
    }
    fun updateDnsModeLabel() {
        // Reads the stored mode rather than the view model's return value, so the label shows what
        // was saved.
        val mode = DnsMode.getMode(this)
        binding.dnsModeText.text = when(mode) {
            DnsMode.SECURE_MODE -> "Secure Mode (DoH) - Recommended"
            DnsMode.FAST_MODE -> "Fast Mode (UDP) - System Default"
            DnsMode.SMART_MODE -> "Smart Mode (Auto) - DoH + UDP"
        }
    }

    fun applySettings() {
        val intent = Intent(this, CyvoRaService::class.java).apply {
            action = "com.syvera.stardns.REFRESH"
            putExtra("extra_doh_url", prefs.getSelectedProviderUrl())
            // A null primary UDP address falls back to a fixed default; the secondary address is
            // passed as-is, even when null.
            putExtra("extra_udp_ip", prefs.getSelectedUdpIp() ?: "8.8.8.8")
            putExtra("extra_secondary_udp_ip", prefs.getSelectedSecondaryUdpIp())
            putExtra("extra_provider_name", prefs.getSelectedProviderName())
        }
        // From API 26 a service started this way has to call startForeground soon after, or the
        // system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
        android.widget.Toast.makeText(this, "Applying settings...", android.widget.Toast.LENGTH_SHORT).show()
    }
}
