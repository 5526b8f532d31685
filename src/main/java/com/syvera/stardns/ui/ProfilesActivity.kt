/*
 * Lists the saved connection profiles as item_profile rows, marking the one whose id is stored
 * under active_profile_id. A tap opens the form dialog, and a long press goes to
 * ProfileActivateListener. The toolbar and both add buttons go to ProfileNavClickListener with
 * codes 0 to 2. The form's presets come from the view model's providers through LiveData. Saving
 * and deleting run in listeners given the form, this activity and the dialog.
 */
package com.syvera.stardns.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.adapter.ConnectionProfile
import app.adapter.DnsProvider
import app.adapter.ProfileTrigger
import app.adapter.TaggedHolder
import app.dispatch.ClickHandler
import app.dispatch.DialogClickHandler
import app.dispatch.DismissClickListener
import app.dispatch.ToggleCheckedListener
import app.dns.ActivityViewModelLookup
import app.dns.DnsViewModel
import app.dns.ProfileActivateListener
import app.dns.ProfileNavClickListener
import app.dns.ProfileSaveListener
import app.dns2.DnsSettingsAdapter
import com.syvera.stardns.R
import com.syvera.stardns.databinding.ActivityProfilesBinding
import com.syvera.stardns.databinding.ProfileFormBinding

/** Connection profiles: the saved list, the form that adds or edits one, activation and delete. */
@Suppress("UNCHECKED_CAST")
class ProfilesActivity : AppCompatActivity() {

    /**
     * These lateinit fields are set in onCreate; reading one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityProfilesBinding
    lateinit var prefs: DnsSettingsAdapter
    lateinit var profileManager: TaggedHolder
    /**
     * ViewModelLazy creates the view model on first access, here the observe call in onCreate. The
     * store, factory and extras come from ActivityViewModelLookup instances with codes 1, 0 and 2,
     * in that parameter order, through the unchecked casts that the class-level Suppress covers.
     */
    internal val viewModel: DnsViewModel by ViewModelLazy(
        DnsViewModel::class,
        ActivityViewModelLookup(this, 1) as () -> ViewModelStore,
        ActivityViewModelLookup(this, 0) as () -> ViewModelProvider.Factory,
        ActivityViewModelLookup(this, 2) as () -> CreationExtras,
    )
    /**
     * Empty until providers first delivers, so a form opened earlier offers only position 0. An
     * open form keeps the list it was given even after this field is replaced.
     */
    private var presets: List<DnsProvider> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfilesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root by the system bar insets so the toolbar and buttons are not drawn under
        // the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        prefs = DnsSettingsAdapter(this)
        // The Context overload is the profile store; an activity argument would pick the review helper.
        profileManager = TaggedHolder(applicationContext)
        viewModel.providers.observe(this) { presets = it }
        binding.toolbar.setNavigationOnClickListener(ProfileNavClickListener(this, 0))
        binding.addButton.setOnClickListener(ProfileNavClickListener(this, 1))
        binding.emptyAddButton.setOnClickListener(ProfileNavClickListener(this, 2))
        refreshProfiles()
    }

    /** Lists the saved profiles, or the empty state with its add button. */
    fun refreshProfiles() {
        val profiles = profileManager.loadList()
        // The active id is read on each refresh, so the "(active)" mark is only as current as the
        // last call.
        val activeId = prefs.sharedPreferences.getString("active_profile_id", null)
        binding.profileList.removeAllViews()
        for (profile in profiles) {
            // Inflated against the list for its layout params but not attached, so the addView
            // below adds each row exactly once.
            val row = layoutInflater.inflate(R.layout.item_profile, binding.profileList, false)
            row.findViewById<TextView>(R.id.profileName)!!.text =
                if (profile.id == activeId) "${profile.name} (active)" else profile.name
            row.findViewById<TextView>(R.id.profileDetails)!!.text = describe(profile)
            row.setOnClickListener(ClickHandler(1, this, profile))
            row.setOnLongClickListener(ProfileActivateListener(this, profile))
            binding.profileList.addView(row)
        }
        // Exactly one way to add is visible: emptyAddButton inside the empty view when there are
        // no profiles, addButton otherwise.
        binding.emptyView.visibility = if (profiles.isEmpty()) View.VISIBLE else View.GONE
        binding.addButton.visibility = if (profiles.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun describe(profile: ConnectionProfile): String {
        // The when has no else, so adding a ProfileTrigger value breaks compilation here until it
        // has its own text.
        val trigger = when (profile.triggerType) {
            ProfileTrigger.WIFI_SSID -> "Wi-Fi \"${profile.triggerValue}\""
            // For example, start 22 and end 6 give "22:00-06:00"; the hours print as stored, with
            // no check that end follows start.
            ProfileTrigger.SCHEDULE -> "%02d:00-%02d:00".format(profile.scheduleStartHour, profile.scheduleEndHour)
            ProfileTrigger.NETWORK_TYPE -> "On ${profile.triggerValue}"
            ProfileTrigger.MANUAL -> "Manual"
        }
        // A manual default profile whose provider is "Home" reads "Manual · Home · default".
        return "$trigger · ${profile.providerName}" + if (profile.isDefault) " · default" else ""
    }

    fun onProfileClicked(profile: ConnectionProfile?) {
        profile?.let { openProfileForm(it) }
    }

    /** The form for a new profile (null) or for editing [profile], which may also be deleted there. */
    fun openProfileForm(profile: ConnectionProfile?) {
        val builder = AlertDialog.Builder(this)
        // Inflated in the dialog's theme, so the form's text is readable on the dialog.
        val form = ProfileFormBinding.inflate(LayoutInflater.from(builder.context))
        // Position 0 keeps the profile's provider; position n is presets[n - 1].
        form.presetSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
            listOf(profile?.providerName ?: "Current Selection") + presets.map { it.name })
        form.triggerGroup.addOnButtonCheckedListener(ToggleCheckedListener(form, 1))
        form.clearButton.setOnClickListener { form.triggerValueInput.text.clear() }
        // The range must be set before the values below are assigned, because NumberPicker keeps
        // its value inside its current range.
        for (picker in listOf(form.startHourPicker, form.endHourPicker)) {
            picker.minValue = 0
            picker.maxValue = 23
        }
        if (profile != null) {
            form.nameInput.setText(profile.name)
            // Only a Wi-Fi trigger fills the text input; a network-type value is shown by the
            // chips below instead.
            form.triggerValueInput.setText(if (profile.triggerType == ProfileTrigger.WIFI_SSID) profile.triggerValue else "")
            form.triggerGroup.check(when (profile.triggerType) {
                ProfileTrigger.WIFI_SSID -> R.id.btnTypePrimary
                ProfileTrigger.SCHEDULE -> R.id.btnTypeSecondary
                ProfileTrigger.NETWORK_TYPE -> R.id.btnTypeTertiary
                ProfileTrigger.MANUAL -> R.id.btnTypeManual
            })
            // Any value other than these three names checks no chip.
            when (profile.triggerValue) {
                "wifi" -> form.networkChipGroup.check(R.id.chipWifi)
                "cellular" -> form.networkChipGroup.check(R.id.chipCellular)
                "ethernet" -> form.networkChipGroup.check(R.id.chipEthernet)
            }
            form.startHourPicker.value = profile.scheduleStartHour
            form.endHourPicker.value = profile.scheduleEndHour
            form.fastestSwitch.isChecked = profile.isFastestDns
            form.familySwitch.isChecked = profile.isFamilyProtection
            form.defaultSwitch.isChecked = profile.isDefault
        } else {
            // A new profile starts on the Manual trigger.
            form.triggerGroup.check(R.id.btnTypeManual)
        }
        // Null listeners still create the buttons; their real listeners are set once the dialog is
        // shown.
        builder.setTitle(if (profile == null) "New Profile" else "Edit Profile")
            .setView(form.root)
            .setPositiveButton("Save", null)
            .setNegativeButton("Cancel", null)
        // Delete exists only when editing, and its listener below is attached under the same
        // condition, so getButton never looks for an absent neutral button.
        if (profile != null) builder.setNeutralButton("Delete", null)
        val dialog = builder.show()
        // Attached after show(), so a refused save leaves the dialog open. A true isNew makes the
        // listener replace the stored profile of the same id.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener(ProfileSaveListener(form, this, presets, profile, profile != null, dialog))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(DismissClickListener(dialog, 2))
        if (profile != null) {
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(DialogClickHandler(profile, this, dialog, 2))
        }
    }

    /** Without premium one profile is kept: the user picks the saved one to edit, or upgrades. */
    fun showProfileSelector() {
        val profiles = profileManager.loadList()
        val dialog = AlertDialog.Builder(this)
            .setTitle("Free plan: one profile")
            .setItems(profiles.map { it.name }.toTypedArray()) { _, which -> onProfileClicked(profiles[which]) }
            .setPositiveButton("Upgrade", null)
            .setNegativeButton("Close", null)
            .show()
        // A listener set directly on the shown button replaces the dialog's own handler, so
        // pressing Upgrade does not dismiss the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ProfileNavClickListener(this, 3))
    }
}
