/*
 * Builds a connection profile from the profile form and stores it through the activity's profile
 * manager. Provider fields come from the chosen preset, else from the profile being edited, else
 * from fixed defaults. The trigger and its value come from the checked button and chip. Whether
 * and how the profile is stored depends on isNew and on the current list; after a successful save
 * the dialog closes and the screen refreshes.
 */
package app.dns

import com.syvera.stardns.R
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.adapter.ConnectionProfile
import app.adapter.DefaultProfileGuard
import app.adapter.DefaultProfileReset
import app.adapter.DnsMode
import app.adapter.DnsProvider
import app.adapter.ProfileTrigger
import com.syvera.stardns.databinding.ProfileFormBinding
import com.syvera.stardns.ui.ProfilesActivity
import java.util.UUID

class ProfileSaveListener(
    val form: ProfileFormBinding,
    val activity: ProfilesActivity,
    val presets: List<DnsProvider>,
    val profile: ConnectionProfile?,
    val isNew: Boolean,
    val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The mode is not read from the form, so every profile built here gets FAST_MODE.
        val dnsMode = DnsMode.FAST_MODE
        val name = form.nameInput.text.toString().trim()

        // A name of only whitespace trims to empty, so it also stops here with a toast, and the
        // dialog stays open.
        if (name.length == 0) {
            Toast.makeText(activity, "Please enter a profile name", Toast.LENGTH_SHORT).show()
            return
        }

        // Position 0 of the spinner means "keep the current provider"
        val selectedSpinnerIdx = form.presetSpinner.selectedItemPosition
        // Preset indexes are one lower than spinner positions, so position 3 picks presets[2]. A
        // position past the end of the list gives null, the same as position 0.
        val provider = if (selectedSpinnerIdx > 0) this.presets.getOrNull(selectedSpinnerIdx - 1) else null

        val checkedButtonId = form.triggerGroup.checkedButtonId
        // No checked button, or any unmatched id, becomes MANUAL.
        val trigger = when (checkedButtonId) {
            R.id.btnTypePrimary ->  ProfileTrigger.WIFI_SSID
            R.id.btnTypeSecondary ->  ProfileTrigger.SCHEDULE
            R.id.btnTypeTertiary ->  ProfileTrigger.NETWORK_TYPE
            else ->  ProfileTrigger.MANUAL
        }

        // Only network-type and Wi-Fi triggers carry a value; schedule and manual triggers store
        // an empty string, and the schedule lives in the hour pickers.
        val triggerValue = when (trigger) {
            ProfileTrigger.NETWORK_TYPE ->  {
                val checkedChipId = form.networkChipGroup.checkedChipId
                when (checkedChipId) {
                    R.id.chipWifi ->  "wifi"
                    R.id.chipCellular ->  "cellular"
                    R.id.chipEthernet ->  "ethernet"
                    else ->  ""
                }
            }
            ProfileTrigger.WIFI_SSID ->  form.triggerValueInput.text.toString().trim()
            else ->  ""
        }

        // Each provider field falls back from the preset to the edited profile. For example, with
        // neither present, udpIp becomes an empty string and secondaryUdpIp stays null. The id and
        // creation time are kept when editing; otherwise a fresh UUID and the current time are
        // used.
        val newProfile = ConnectionProfile(
            id = profile?.id ?: UUID.randomUUID().toString(),
            name = name,
            providerUrl = provider?.dohUrl ?: profile?.providerUrl ?: "",
            providerName = provider?.name ?: profile?.providerName ?: "Current Selection",
            udpIp = provider?.udpIp ?: profile?.udpIp ?: "",
            secondaryUdpIp = provider?.secondaryUdpIp ?: profile?.secondaryUdpIp,
            udpIpV6 = provider?.udpIpV6 ?: profile?.udpIpV6,
            secondaryUdpIpV6 = provider?.secondaryUdpIpV6 ?: profile?.secondaryUdpIpV6,
            dnsMode = dnsMode,
            triggerType = trigger,
            triggerValue = triggerValue,
            scheduleStartHour = form.startHourPicker.value,
            scheduleEndHour = form.endHourPicker.value,
            emptySet(),
            isFastestDns = form.fastestSwitch.isChecked,
            isFamilyProtection = form.familySwitch.isChecked,
            false,
            createdTimestamp = profile?.createdTimestamp ?: System.currentTimeMillis(),
            isDefault = form.defaultSwitch.isChecked
        )

        // With isNew set, the profile is stored only if an entry with the same id already exists,
        // and it replaces that entry in place; otherwise nothing is written.
        val saved = if (isNew) {
            val profiles = activity.profileManager.loadList().toMutableList()
            val index = profiles.indexOfFirst { it.id == newProfile.id }

            if (index != -1) {
                if (newProfile.isDefault) {
                    // For a default profile, every entry first passes through DefaultProfileGuard,
                    // and then the slot at index is overwritten.
                    profiles.replaceAll(DefaultProfileGuard(newProfile))
                }
                profiles[index] = newProfile
                activity.profileManager.saveList(profiles)
                true
            } else false
        } else if (activity.profileManager.isProfileListEmpty()) {
            val profiles = activity.profileManager.loadList().toMutableList()
            if (newProfile.isDefault) {
                for (existing in profiles) {
                    ConnectionProfile.copyAsNonDefault(existing)
                }
                // Before a default profile is appended, every existing entry is replaced by what
                // DefaultProfileReset returns for it.
                profiles.replaceAll(DefaultProfileReset())
            }
            profiles.add(newProfile)
            activity.profileManager.saveList(profiles)
            true
        } else false

        if (saved) {
            dialog.dismiss()
            activity.refreshProfiles()
            // The toast appears only when the VPN flag is on; otherwise the save shows nothing
            // beyond the refresh.
            if (activity.prefs.sharedPreferences.getBoolean("is_vpn_enabled", false)) {
                Toast.makeText(activity, "Profile saved. Auto-switch will apply.", Toast.LENGTH_SHORT).show()
            }
        } else {
            // A failed save with isNew false reopens the selector. With isNew true nothing else
            // happens, and the dialog stays open.
            if (!isNew) activity.showProfileSelector()
        }
    }
}
