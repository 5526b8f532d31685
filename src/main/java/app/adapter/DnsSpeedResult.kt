/*
 * Room entity in dns_speed_results keyed by provider name, so each provider keeps a single latency
 * row.
 */
package app.adapter

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "dns_speed_results")
data class DnsSpeedResult(
    @PrimaryKey val providerName: String,
    val latency: Long,
    val timestamp: Long
)
