package app.adapter

/**
 * One record per looked-up domain; latency is kept alongside status as given.
 */
data class DnsLog(
    val id: Long,
    val domain: String,
    val timestamp: Long,
    val status: String,
    val latency: Long
)
