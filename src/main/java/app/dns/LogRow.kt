/*
 * Wraps a single DnsLog so it can appear as a ListItem row.
 */
package app.dns

import app.adapter.DnsLog

data class LogRow(val log: DnsLog) : ListItem()
