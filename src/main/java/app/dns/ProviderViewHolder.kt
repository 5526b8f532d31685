package app.dns

import androidx.recyclerview.widget.RecyclerView
import com.syvera.stardns.databinding.ProviderItemBinding

/**
 * One provider row of the sheet's list, with its binding and the adapter it belongs to.
 */
class ProviderViewHolder(val adapter: ProviderAdapter, val binding: ProviderItemBinding) :
    RecyclerView.ViewHolder(binding.root)
