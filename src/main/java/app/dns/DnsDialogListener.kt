package app.dns

import android.content.DialogInterface
import android.content.SharedPreferences
import android.widget.Toast
import app.adapter.DnsMode
import app.adapter.DnsModeStore
import app.adapter.DnsProvider
import com.google.android.material.textfield.TextInputEditText
import com.syvera.stardns.databinding.DnsDialogBinding
import com.syvera.stardns.ui.SettingsActivity
import np.NPFog

/**
 * One listener serves three dialogs, chosen by mode: 0 adds a custom provider, 1 deletes one, any
 * other value picks a DnsMode. data and target are cast per mode, so a mismatched pair throws
 * ClassCastException on click.
 */
class DnsDialogListener(
    val mode: Int,
    val data: Any,
    val target: Any
) : DialogInterface.OnClickListener {

    // Delete confirmation for a custom provider
    constructor(target: DnsFragment, data: DnsProvider) : this(1, data, target)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            // Mode 0: DnsFragment - Add Custom Provider
            0 -> {
                val binding = data as DnsDialogBinding
                val fragment = target as DnsFragment

                val name = binding.nameInput.text.toString().trim()
                val udpIp = binding.udpIpInput.text.toString().trim()
                val dohUrl =
                    binding.dohInput.text.toString().trim().takeIf { it.isNotEmpty() }
                val udpIpV6 = binding.root.findViewById<TextInputEditText>(NPFog.d(2132635175))
                    .text.toString().trim().takeIf { it.isNotEmpty() }
                val secondaryUdpIpV6 =
                    binding.root.findViewById<TextInputEditText>(NPFog.d(2132635173))
                        .text.toString().trim().takeIf { it.isNotEmpty() }

                // At least one UDP IP (v4 or v6) is required
                if (udpIp.isNotEmpty() || !udpIpV6.isNullOrEmpty()) {
                    val finalName = name.ifEmpty { "Custom DNS" }
                    val finalUdpIp = udpIp.ifEmpty { "8.8.8.8" } // Fallback for UI

                    val viewModel = fragment.viewModel
                    val prefs = viewModel.prefs.sharedPreferences

                    // Stored as six pipe-separated fields, as loadProviders reads them: name, DoH URL
                    // (a fixed placeholder when none is given), UDP IP, secondary UDP IP (none
                    // here), IPv6, secondary IPv6. A pipe typed into any field shifts every later
                    // field.
                    val entry = "$finalName|${dohUrl ?: "https://custom.dns/query"}|$finalUdpIp||${udpIpV6 ?: ""}|${secondaryUdpIpV6 ?: ""}"

                    val customSet = prefs.getStringSet("custom_providers", emptySet()) ?: emptySet()
                    // The set returned by getStringSet must not be modified in place, so edits go
                    // to a copy that is written back whole.
                    val newSet = customSet.toMutableSet()

                    // Being a set, an identical entry added twice stays a single row.
                    newSet.add(entry)
                    prefs.edit().putStringSet("custom_providers", newSet).apply()
                    viewModel.loadProviders()
                    dialog.dismiss()
                } else {
                    Toast.makeText(
                        fragment.context,
                        "Please enter at least one UDP IP (v4 or v6)",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Mode 1: DnsFragment - Delete Provider
            1 -> {
                val viewModel = (target as DnsFragment).viewModel
                val providerToDelete = data as DnsProvider

                if (providerToDelete.isCustom) {
                    val prefs = viewModel.prefs.sharedPreferences

                    // Removal matches by exact string, so this order and these fields must equal
                    // the stored entry. If they differ, remove is a silent no-op and the provider
                    // stays listed.
                    val customProviderString = StringBuilder().apply {
                        append(providerToDelete.name)
                        append("|")
                        append(providerToDelete.dohUrl)
                        append("|")
                        append(providerToDelete.udpIp)
                        append("|")
                        append(providerToDelete.secondaryUdpIp ?: "")
                        append("|")
                        append(providerToDelete.udpIpV6 ?: "")
                        append("|")
                        append(providerToDelete.secondaryUdpIpV6 ?: "")
                    }.toString()

                    val customSet = prefs.getStringSet("custom_providers", emptySet()) ?: emptySet()
                    val newSet = customSet.toMutableSet()
                    newSet.remove(customProviderString)
                    prefs.edit().putStringSet("custom_providers", newSet).apply()

                    // Reset selection if deleting the current one
                    val current = viewModel.selectedProvider.value
                    // Providers are compared whole, as custom ones may share the placeholder DoH
                    // URL. The first entry of the list still loaded before deletion (a built-in)
                    // becomes the selection, and the list is reloaded only afterwards.
                    if (current == providerToDelete) {
                        viewModel.providers.value?.firstOrNull()?.let {
                            viewModel.selectProvider(it)
                        }
                    }

                    viewModel.loadProviders()
                }
            }
            // Other modes: SettingsActivity - Mode Selection
            else -> {
                val store = data as DnsModeStore
                // which is the clicked row index, so the dialog's item order must match
                // DnsMode.entries or the wrong mode is saved.
                val newMode = DnsMode.entries[which]
                // commit is synchronous, so the label refresh and applySettings below read the new
                // mode.
                store.prefs.edit().putString("dns_mode", newMode.name).commit()

                val activity = target as SettingsActivity
                activity.updateDnsModeLabel()

                val appPrefs = activity.prefs.sharedPreferences
                // Settings are reapplied only while the VPN is flagged on; otherwise the stored
                // mode takes effect on the next start.
                if (appPrefs.getBoolean(
                        "is_vpn_enabled",
                        false
                    )
                ) {
                    activity.applySettings()
                }

                dialog.dismiss()
            }
        }
    }
}
