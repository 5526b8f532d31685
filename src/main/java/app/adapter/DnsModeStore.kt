/*
 * Reads the saved DNS mode from private shared preferences.
 */
package app.adapter

import android.content.Context
import android.content.SharedPreferences

class DnsModeStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("stardns_prefs", Context.MODE_PRIVATE)

    fun getDnsMode(): DnsMode {
        return try {
            // A missing key gives FAST_MODE, and a stored name that matches no DnsMode constant
            // makes valueOf throw, which also falls back to FAST_MODE.
            DnsMode.valueOf(prefs.getString("dns_mode", DnsMode.FAST_MODE.name) ?: DnsMode.FAST_MODE.name)
        } catch (e: Exception) {
            DnsMode.FAST_MODE
        }
    }

}
