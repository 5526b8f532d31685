package app.shared

import android.content.Context
import android.net.ConnectivityManager
import java.net.Inet6Address

object NetworkUtils {
    /** True when the active network has a global IPv6 address. */
    @JvmStatic
    fun isIpv6Active(context: Context): Boolean {
        val cm = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val link = cm.getLinkProperties(cm.activeNetwork) ?: return false
        return link.linkAddresses.any { val a = it.address; a is Inet6Address && !a.isLinkLocalAddress && !a.isLoopbackAddress }
    }
}
