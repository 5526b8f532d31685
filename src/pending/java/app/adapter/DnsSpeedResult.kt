package app.adapter

/**
 * One timed measurement of a provider, stamped when it was taken.
 */
data class DnsSpeedResult(
    val providerName: String,
    val latency: Long,
    val timestamp: Long
)
