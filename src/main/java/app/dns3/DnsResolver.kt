package app.dns3

import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * The app's kind of the merged resolver class (the whole merged class stays in src/leftover/java):
 * the bootstrap lookup of the DoH client, so a provider's host is reached without asking the DNS
 * that the VPN itself answers.
 */
class DnsResolver(val kind: Int) : Dns {
    // Known DoH hosts resolve to fixed addresses; any other host goes to the system resolver.
    override fun lookup(hostname: String): List<InetAddress> {
        if (hostname == "dns.nextdns.io") {
            // The address literals are parsed without a network query, so the DoH host is reached
            // without first asking the system DNS for it.
            return listOf("45.90.28.0", "45.90.30.0").map { InetAddress.getByName(it) }
        }
        if (hostname == "cloudflare-dns.com") {
            return listOf("1.1.1.1", "1.0.0.1").map { InetAddress.getByName(it) }
        }
        if (hostname == "dns.quad9.net") {
            return listOf("9.9.9.9", "149.112.112.112").map { InetAddress.getByName(it) }
        }
        if (hostname == "freedns.controld.com") {
            return listOf("76.76.2.0").map { InetAddress.getByName(it) }
        }
        if (hostname == "dns.google") {
            return listOf("8.8.8.8", "8.8.4.4").map { InetAddress.getByName(it) }
        }
        if (hostname == "dns.mullvad.net") {
            return listOf("194.242.2.2").map { InetAddress.getByName(it) }
        }
        if (hostname == "sky.rethinkdns.com") {
            return listOf("137.184.181.101").map { InetAddress.getByName(it) }
        }
        if (hostname == "doh.opendns.com") {
            return listOf("208.67.222.222", "208.67.220.220").map { InetAddress.getByName(it) }
        }
        if (hostname == "doh.cleanbrowsing.org") {
            return listOf("185.228.168.168").map { InetAddress.getByName(it) }
        }
        if (hostname == "dns.adguard.com") {
            return listOf("94.140.14.14", "94.140.15.15").map { InetAddress.getByName(it) }
        }
        if (hostname == "family.adguard-dns.com") {
            return listOf("94.140.14.15", "94.140.15.16").map { InetAddress.getByName(it) }
        }
        // Any host not listed above falls through to the platform resolver and returns every
        // address it reports.
        try {
            val allByName = InetAddress.getAllByName(hostname)
            return allByName.toList()
        } catch (e: NullPointerException) {
            // Callers that handle only UnknownHostException would miss a NullPointerException from
            // the system resolver, so it is rewrapped with the original kept as its cause.
            val e2 = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            e2.initCause(e)
            throw e2
        }
    }
}
