/*
 * Room entity for the dns_logs table holding a domain's status, latency and time; inserting id 0
 * lets Room generate the key.
 */
package app.adapter

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "dns_logs")
data class DnsLog(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val domain: String,
    val timestamp: Long,
    val status: String,
    val latency: Long
)
