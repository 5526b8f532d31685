package helpers

import android.content.Context
import app.dns2.DnsSettingsAdapter
import com.syvera.stardns.MainActivity

/** Kids mode is NextDNS Kids selected with family protection on. */
object KidsModeHelper {
    fun isKidsEnabled(context: Context): Boolean {
        val prefs = DnsSettingsAdapter(context)
        // Both conditions are needed. The name must match "NextDNS Kids" exactly, case included.
        return prefs.isFamilyProtectionActive && prefs.selectedProviderName == "NextDNS Kids"
    }
}

fun disableKidsMode(host: MainActivity) {
    // Only family protection is turned off, and the selected provider stays as it is.
    host.mainViewModel.setFamilyProtection(false)
}
