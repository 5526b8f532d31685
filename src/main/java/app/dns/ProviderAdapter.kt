/*
 * Shows DNS providers as cards in a RecyclerView, working out each card's badge, logo, lock state,
 * delete button and highlight from the provider, the selection and the premium state. Lock state
 * depends on the whole list, since without premium only the first custom provider stays usable.
 * Taps on the card and on its delete button both go to ProviderClickListener with this adapter and
 * the provider, told apart by an integer code.
 */
package app.dns

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DnsProvider
import app.dns2.DnsSettingsAdapter
import com.syvera.stardns.R
import com.syvera.stardns.databinding.ProviderItemBinding

class ProviderAdapter(
    val prefs: DnsSettingsAdapter,
    val premium: Boolean,
    val selected: DnsProvider?,
    val onProviderSelected: DnsItemAction,
    val onProviderDeleted: DnsItemAction,
) : RecyclerView.Adapter<ProviderViewHolder>() {

    /**
     * Both getItemCount and onBindViewHolder read this list, so RecyclerView needs a notify call
     * whenever its contents change.
     */
    val providers = ArrayList<DnsProvider>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.provider_item, parent, false)
        return ProviderViewHolder(this, ProviderItemBinding.bind(view))
    }

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
        val provider = providers[position]
        val context = holder.itemView.context
        // Only the DoH URL is compared, so every provider sharing the selection's URL is
        // highlighted too, such as custom ones that were saved with the same placeholder URL.
        val isSelected = provider.dohUrl == selected?.dohUrl
        val now = System.currentTimeMillis()
        // Premium counts as active if the flag is set or the stored expiry, in epoch milliseconds,
        // is still later than now.
        val isPremiumActive = premium || prefs.getPremiumExpiry() > now

        // Bind data
        holder.binding.nameText.text = provider.name
        holder.binding.descriptionText.setText(provider.descriptionRes)
        holder.binding.detailText.visibility = View.GONE

        // Set badge based on provider type
        when {
            provider.isPro -> {
                holder.binding.badge.visibility = View.VISIBLE
                holder.binding.badge.text = "PRO"
                holder.binding.badge.setBackgroundResource(R.drawable.badge_pro)
                holder.binding.badge.setTextColor(context.getColor(R.color.pro_badge_text))
            }
            provider.isCustom -> {
                holder.binding.badge.visibility = View.VISIBLE
                holder.binding.badge.text = "CUSTOM"
                holder.binding.badge.setBackgroundResource(R.drawable.badge_custom)
                holder.binding.badge.setTextColor(context.getColor(R.color.free_badge_text))
            }
            else -> {
                holder.binding.badge.visibility = View.VISIBLE
                holder.binding.badge.text = "FREE"
                holder.binding.badge.setBackgroundResource(R.drawable.badge_free)
                holder.binding.badge.setTextColor(context.getColor(R.color.free_badge_text))
            }
        }

        // Only a provider named exactly "Cloudflare" gets its own logo; custom and all other
        // providers share the custom icon.
        holder.binding.logoImage.setImageResource(
            when {
                provider.isCustom -> R.drawable.ic_custom
                provider.name == "Cloudflare" -> R.drawable.ic_cloudflare
                else -> R.drawable.ic_custom
            }
        )

        // Locked when premium content is not unlocked
        val isLocked = if (provider.isPro && !isPremiumActive) {
            true
        } else if (provider.isCustom && !isPremiumActive) {
            // For free tier, only unlock the FIRST custom provider found in the list.
            // Any subsequent custom entries are locked.
            val customProviders = providers.filter { it.isCustom }
            // Custom providers are matched by DoH URL, so one sharing the first custom's URL gets
            // index 0 and stays unlocked. With customs A, B and C, A gets 0 and is open, while B
            // (1) and C (2) are locked. A result of -1 (no match) also leaves it unlocked.
            val indexInCustom = customProviders.indexOfFirst { it.dohUrl == provider.dohUrl }
            indexInCustom > 0
        } else {
            false
        }

        // Update locked UI
        if (isLocked) {
            // On a locked card, selectedIcon is shown and the card is dimmed to 60% opacity.
            holder.binding.selectedIcon.visibility = View.VISIBLE
            holder.binding.card.alpha = 0.6f
        } else {
            holder.binding.selectedIcon.visibility = View.GONE
            holder.binding.card.alpha = 1.0f
        }

        // Show delete button only for custom providers
        holder.binding.deleteButton.visibility =
            if (provider.isCustom) View.VISIBLE else View.GONE
        // Code 0 marks the delete listener and code 1 the row listener, both built on the same
        // class.
        holder.binding.deleteButton.setOnClickListener(ProviderClickListener(this, provider, 0))

        // Highlight active provider
        if (isSelected) {
            holder.binding.card.strokeColor = context.getColor(R.color.cyan_glow)
            holder.binding.card.strokeWidth = 4
            holder.binding.card.cardElevation = 12f
        } else {
            holder.binding.card.strokeColor = context.getColor(R.color.provider_stroke)
            holder.binding.card.strokeWidth = 2
            holder.binding.card.cardElevation = 6f
        }

        // Set click listener with provider reference
        holder.binding.root.setOnClickListener(ProviderClickListener(this, provider, 1))
    }

    override fun getItemCount() = providers.size
}
