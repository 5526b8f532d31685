package app.dns

import androidx.recyclerview.widget.RecyclerView
import app.binding.DnsLogItemBinding

/**
 * One row of the Stats screen's query log.
 */
class DnsLogViewHolder(val adapter: DnsLogAdapter, val binding: DnsLogItemBinding) : RecyclerView.ViewHolder(binding.root)
