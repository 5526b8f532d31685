/*
 * Holds one saved DNS connection profile: its resolver addresses, protection flags, activation
 * trigger and schedule, and whether it is the default.
 */
package app.adapter

data class ConnectionProfile(
    val id: String,
    val name: String,
    val providerUrl: String,
    val providerName: String,
    val udpIp: String,
    val secondaryUdpIp: String?,
    val udpIpV6: String?,
    val secondaryUdpIpV6: String?,
    val dnsMode: DnsMode,
    val triggerType: ProfileTrigger,
    val triggerValue: String,
    val scheduleStartHour: Int,
    val scheduleEndHour: Int,
    val scheduleDays: Set<String>,
    val isFastestDns: Boolean,
    val isFamilyProtection: Boolean,
    val isAdvancedProtection: Boolean,
    val createdTimestamp: Long,
    val isDefault: Boolean
) {
    companion object {
        /**
         * Returns a copy that differs only in having isDefault set to false; the guard and reset
         * operators use it to clear the flag.
         */
        fun copyAsNonDefault(profile: ConnectionProfile): ConnectionProfile {
            return profile.copy(isDefault = false)
        }
    }
}
