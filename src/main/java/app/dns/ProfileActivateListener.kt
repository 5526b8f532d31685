/*
 * Makes a stored connection profile the active one when its view is long-pressed. It copies the
 * profile's id, provider addresses, DNS mode and flags into preferences. If the VPN flag in those
 * preferences is on, it then sends a refresh intent with the same addresses to the VPN service.
 * Finally it confirms with a toast, redraws the profile list and returns true, so the long press
 * counts as handled.
 */
package app.dns

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import app.adapter.ConnectionProfile
import app.dispatch.PlatformCalls
import com.syvera.stardns.ui.ProfilesActivity
import com.syvera.stardns.vpn.CyvoRaService

class ProfileActivateListener(
    val activity: ProfilesActivity,
    val profile: ConnectionProfile
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        activity.prefs.sharedPreferences.edit().putString("active_profile_id", this.profile.id).apply()

        val url = this.profile.providerUrl
        activity.prefs.selectedProviderUrl = url

        val name = this.profile.providerName
        activity.prefs.selectedProviderName = name

        val udpIp = this.profile.udpIp
        activity.prefs.selectedUdpIp = udpIp

        val secUdp = this.profile.secondaryUdpIp
        activity.prefs.selectedSecondaryUdpIp = secUdp

        val udpV6 = this.profile.udpIpV6
        activity.prefs.selectedUdpIpv6 = udpV6

        val secUdpV6 = this.profile.secondaryUdpIpV6
        activity.prefs.selectedSecondaryUdpIpv6 = secUdpV6

        // The DNS mode is written to a separately opened preferences file with commit, which
        // writes synchronously, while the other values use apply.
        activity.getSharedPreferences("stardns_prefs", Context.MODE_PRIVATE).edit().putString("dns_mode", this.profile.dnsMode.name).commit()
        activity.prefs.sharedPreferences.edit().putBoolean("is_fastest_dns_active", this.profile.isFastestDns).apply()
        activity.prefs.sharedPreferences.edit().putBoolean("is_family_protection_active", this.profile.isFamilyProtection).apply()

        // If the VPN is running, send the new profile settings to the service
        if (activity.prefs.sharedPreferences.getBoolean("is_vpn_enabled", false)) {
            // The intent reuses the values read above, so the service receives exactly what was
            // just stored, but it does not carry the DNS mode or the two flags.
            val intent = Intent(activity, CyvoRaService::class.java).apply {
                action = "com.syvera.stardns.REFRESH"
                putExtra("extra_doh_url", url)
                putExtra("extra_udp_ip", udpIp)
                putExtra("extra_secondary_udp_ip", secUdp)
                putExtra("extra_udp_ipv6", udpV6)
                putExtra("extra_secondary_udp_ipv6", secUdpV6)
                putExtra("extra_provider_name", name)
            }
            // From API 26 onward the start goes through PlatformCalls, and older versions call
            // startService directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PlatformCalls.startProfilesService(activity, intent)
            } else {
                activity.startService(intent)
            }
        }

        Toast.makeText(activity, "\u2713 ${this.profile.name} activated", Toast.LENGTH_SHORT).show()
        activity.refreshProfiles()
        return true
    }
}
