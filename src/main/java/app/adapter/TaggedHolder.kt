package app.adapter

import app.dns3.DnsResolver
import app.tunnel.TunnelSocketFactory
import com.syvera.stardns.vpn.CyvoRaService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's kinds of the merged holder (the whole merged class stays in src/leftover/java):
 * kind 6 holds the VPN service's DNS-over-HTTPS client.
 */
class TaggedHolder {

  @JvmField var kind: Int = 0
  @JvmField var target: Any? = null
  @JvmField var payload: Any? = null
  @JvmField var extra: Any? = null

  constructor(host: String, service: CyvoRaService) {
    kind = 6
    target = service
    val builder = OkHttpClient.Builder()
    val unit = TimeUnit.SECONDS
    builder.connectTimeout(15L, unit)
    builder.readTimeout(15L, unit)
    val dnsLookup = DnsResolver(2)
    // Changing the DNS or the socket factory drops the cached route data, so routes learned under
    // the old settings are not reused.
    builder.dns(dnsLookup)
    // Sockets come from this holder, which lets the DNS traffic leave past the tunnel belonging to
    // the VPN service.
    val socketFactory = TunnelSocketFactory(this)
    builder.socketFactory(socketFactory)
    payload = builder.build()
    // Requests and replies use the binary DNS wire format over HTTPS.
    extra = "application/dns-message".toMediaType()
  }
}
