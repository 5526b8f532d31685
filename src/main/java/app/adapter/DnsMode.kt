package app.adapter

import android.content.Context

/** How queries leave the tunnel: DNS-over-HTTPS, plain UDP, or both. The order is the dialog's. */
enum class DnsMode(val displayName: String) {
    SECURE_MODE("Secure Mode (DoH)"),
    FAST_MODE("Fast Mode (UDP)"),
    SMART_MODE("Smart Mode (Auto)");

    companion object {
        @JvmStatic
        fun getMode(context: Context): DnsMode = DnsModeStore(context).getDnsMode()
    }
}
