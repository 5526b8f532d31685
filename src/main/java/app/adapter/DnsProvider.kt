/*
 * Describes a DNS resolver: its DoH URL, primary and optional secondary IPv4 and IPv6 addresses,
 * and its pro and custom flags.
 */
package app.adapter

data class DnsProvider(
    val name: String,
    val dohUrl: String,
    val udpIp: String,
    val secondaryUdpIp: String?,
    val udpIpV6: String?,
    val secondaryUdpIpV6: String?,
    val descriptionRes: Int,
    val isPro: Boolean,
    val isCustom: Boolean
)
