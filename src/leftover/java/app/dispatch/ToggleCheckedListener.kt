/*
 * Reacts to toggle-group check events in one of two ways, chosen by kind. With kind 0, owner must
 * be a MainActivity: a newly checked button sets the DNS mode saved in the mode provider's prefs,
 * and if connected it sends a refresh intent for the selected provider. With any other kind, owner
 * must be a ProfileFormBinding, and the checked button decides which one of three form panels is
 * shown. If owner does not match kind, the cast throws ClassCastException.
 */
package app.dispatch

import com.syvera.stardns.MainActivity
import com.syvera.stardns.R

class ToggleCheckedListener(
    val owner: Any,
    val kind: Int,
) : app.util.ButtonCheckedListener {
    override fun onButtonChecked(checkedId: Int, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // Uncheck events are ignored, so only the button that became checked causes any
                // work.
                if (!isChecked) return
                val newMode = if (checkedId == R.id.btnSecureMode) app.adapter.DnsMode.SECURE_MODE else app.adapter.DnsMode.FAST_MODE
                val activity = owner as MainActivity
                // When the mode has not changed, return early so there is no needless prefs write
                // or refresh.
                if (activity.modeProvider.value.getDnsMode() == newMode) return
                activity.modeProvider.value.prefs.edit().putString("dns_mode", newMode.name).commit()
                android.util.Log.d("MainActivity", "DNS Mode changed to: $newMode")
                if (activity.mainViewModel.isConnected.value == true) {
                    val currentProvider = activity.mainViewModel.selectedProvider.value
                    currentProvider?.let { activity.sendRefreshIntent(it) }
                }
            }
            else -> {
                if (!isChecked) return
                val binding = owner as com.syvera.stardns.databinding.ProfileFormBinding
                // Hide every panel and the clear button first, so only the chosen panel ends up
                // visible. An unrecognised checkedId leaves all of them hidden.
                binding.primaryPanel.visibility = android.view.View.GONE
                binding.secondaryPanel.visibility = android.view.View.GONE
                binding.tertiaryPanel.visibility = android.view.View.GONE
                binding.clearButton.visibility = android.view.View.GONE
                when (checkedId) {
                    R.id.btnTypePrimary -> {
                        binding.primaryPanel.visibility = android.view.View.VISIBLE
                        // The clear button is shown only with the primary panel, and only when
                        // nameField already holds text.
                        if (!binding.nameField.text.isNullOrEmpty()) {
                            binding.clearButton.visibility = android.view.View.VISIBLE
                        }
                    }
                    R.id.btnTypeSecondary -> binding.secondaryPanel.visibility = android.view.View.VISIBLE
                    R.id.btnTypeTertiary -> binding.tertiaryPanel.visibility = android.view.View.VISIBLE
                }
            }
        }
    }
}
