package com.syvera.stardns.vpn

import com.syvera.stardns.R
import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.adapter.ProfileTrigger
import app.adapter.TaggedHolder
import app.dispatch.PlatformCalls
import app.dns2.DnsSettingsAdapter
import com.syvera.stardns.MainActivity
import np.NPFog
import java.util.Calendar

/**
 * Reads the Wi-Fi SSID / network type and switches to the best matching profile automatically.
 *
 * Matching priority:
 *  1. SSID match  (most specific)
 *  2. Network-type match  (e.g. "always use Family Protection on cellular")
 *  3. Schedule match
 *  4. Profile is marked isDefault = true as fallback
 */
class AutoProfileWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    companion object {
        private const val TAG = "AutoProfileWorker"
    }

    /**
     * Every path returns success except when applying a profile throws, which fails the run;
     * WorkManager never retries a run, and the next periodic run tries the profile again.
     */
    override fun doWork(): Result {
        val prefs = applicationContext.getSharedPreferences("stardns_prefs", Context.MODE_PRIVATE)
        if (!prefs.getBoolean("is_vpn_enabled", false)) return Result.success() // VPN off – skip

        // ── Read current SSID ────────────────────────────────────────────────
        val ssid = try {
            val wm = applicationContext.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as? WifiManager
            // The platform reports the SSID wrapped in double quotes, so the quotes are trimmed.
            // An empty result becomes null, and a null SSID never equals a profile's trigger
            // value.
            wm?.connectionInfo?.ssid?.trim('"')?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) { null }

        // ── Read network type ────────────────────────────────────────────────
        val networkType = try {
            val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
            cm.activeNetwork?.let { net ->
                val caps = cm.getNetworkCapabilities(net)
                // The order of these checks matters. A network that reports both Wi-Fi and
                // cellular transports is classified as "wifi".
                when {
                    caps == null                                  -> "unknown"
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)     -> "wifi"
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                    else                                          -> "other"
                }
            } ?: "unknown"
        } catch (e: Exception) { "unknown" }

        // ── Find matching profile ────────────────────────────────────────────
        val now        = Calendar.getInstance()
        val currentHour = now.get(Calendar.HOUR_OF_DAY)
        // Monday = 1 … Sunday = 7
        val currentDay  = now.get(Calendar.DAY_OF_WEEK).let { if (it == Calendar.SUNDAY) 7 else it - 1 }

        val profileStore = TaggedHolder(applicationContext)
        val profiles = profileStore.loadList()
        // With no saved profiles there is nothing to match, and the active profile stays as it is.
        if (profiles.isEmpty()) return Result.success()

        // Priority 1: SSID match, ignoring case (and valid time for active timeframes)
        val ssidMatch = profiles.firstOrNull {
            // firstOrNull means that when several profiles qualify, the earliest one in the stored
            // list wins. The same rule applies at every priority level.
            it.triggerType  == ProfileTrigger.WIFI_SSID &&
            it.triggerValue.isNotEmpty() &&
            it.triggerValue.equals(ssid, ignoreCase = true) &&
            TaggedHolder.isActiveAt(it, currentHour, currentDay)
        }

        // Priority 2: Network-type match, ignoring case (and valid time for active timeframes)
        val networkMatch = ssidMatch ?: profiles.firstOrNull {
            it.triggerType  == ProfileTrigger.NETWORK_TYPE &&
            it.triggerValue.equals(networkType, ignoreCase = true) &&
            TaggedHolder.isActiveAt(it, currentHour, currentDay)
        }

        // Priority 3: Time-based schedule match
        val scheduleMatch = networkMatch ?: profiles.firstOrNull {
            it.triggerType == ProfileTrigger.SCHEDULE &&
            TaggedHolder.isActiveAt(it, currentHour, currentDay)
        }

        // Priority 4: True fallback (isDefault = true), from a freshly loaded list
        val target = scheduleMatch ?: profileStore.loadList().firstOrNull { it.isDefault }

        // If nothing matches and no profile is marked default, the current settings are left
        // untouched.
        if (target == null) return Result.success()

        // Only switch if the profile is actually different
        val current = prefs.getString("active_profile_id", null)
        // Skipping an unchanged profile avoids restarting the service and posting a notification
        // on every run.
        if (target.id == current) return Result.success()

        // ── Apply the profile ────────────────────────────────────────────────
        val url = target.providerUrl
        val providerName = target.providerName
        val udpIp = target.udpIp
        val secUdpIp = target.secondaryUdpIp
        val udpIpV6 = target.udpIpV6
        val secUdpIpV6 = target.secondaryUdpIpV6

        try {
            val dnsAdapter = DnsSettingsAdapter(applicationContext)
            dnsAdapter.setSelectedProviderUrl(url)
            dnsAdapter.setSelectedProviderName(providerName)
            dnsAdapter.setSelectedUdpIp(udpIp)
            dnsAdapter.setSelectedSecondaryUdpIp(secUdpIp)
            dnsAdapter.setSelectedUdpIpv6(udpIpV6)
            dnsAdapter.setSelectedSecondaryUdpIpv6(secUdpIpV6)
            
            // commit() writes dns_mode synchronously, so it is stored before the refresh intent is
            // sent to the service.
            applicationContext.getSharedPreferences("stardns_prefs", Context.MODE_PRIVATE)
                .edit().putString("dns_mode", target.dnsMode.name).commit()
            
            dnsAdapter.setFastestDnsActive(target.isFastestDns)
            dnsAdapter.setFamilyProtectionActive(target.isFamilyProtection)
            dnsAdapter.setAdvancedProtection(target.isAdvancedProtection)
            
            // The refresh intent carries the new addresses directly, so the service does not
            // depend on reading them back from storage.
            val refresh = Intent(applicationContext, CyvoRaService::class.java)
                .apply {
                    action = "com.syvera.stardns.REFRESH"
                    putExtra("extra_doh_url", url)
                    putExtra("extra_udp_ip", udpIp)
                    putExtra("extra_secondary_udp_ip", secUdpIp)
                    putExtra("extra_udp_ipv6", udpIpV6)
                    putExtra("extra_secondary_udp_ipv6", secUdpIpV6)
                    putExtra("extra_provider_name", providerName)
                }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                PlatformCalls.startVpnService(applicationContext, refresh)
            else
                applicationContext.startService(refresh)
        } catch (ex: Exception) {
            Log.e(TAG, "Failed to apply profile", ex)
            return Result.failure()
        }

        // The id is recorded only once the profile is applied, so a run that failed to apply it
        // leaves the next run to try it again.
        prefs.edit().putString("active_profile_id", target.id).apply()

        // ── Notify the user about the switch ─────────────────────────────────
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED) return Result.success()

        val openIntent = PendingIntent.getActivity(
            applicationContext, 0,
            Intent(applicationContext, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val ch = PlatformCalls.createProfileSwitchChannel()
            PlatformCalls.setChannelDescription(ch)

            val nm = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.createNotificationChannel(ch)
        }

        // The fixed id 1001 makes each switch notification replace the previous one instead of
        // stacking.
        NotificationCompat.Builder(applicationContext, "auto_profile_switch")
            .setContentTitle(applicationContext.getString(NPFog.d(2131128132)))
            .setContentText(applicationContext.getString(NPFog.d(2131128133), target.name))
            .setSmallIcon(R.drawable.stats_speed_icon)
            .setContentIntent(openIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
            .let { NotificationManagerCompat.from(applicationContext).notify(1001, it) }

        return Result.success()
    }
}
