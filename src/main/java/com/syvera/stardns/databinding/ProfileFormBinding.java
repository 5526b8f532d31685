/*
 * References to the profile form's views, found by id once the form is inflated without a parent.
 * They cover the name input, the preset spinner and a toggle group for the trigger type. There are
 * also three panels, the trigger value input with its clear button, the start and end hour
 * pickers, the network chips and three switches. ProfilesActivity fills and reads them when a
 * profile is added or edited.
 */
package com.syvera.stardns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.ChipGroup;
import com.syvera.stardns.R;

/** View binding of layout/profile_form: the profile's form, one panel per trigger type. */
public final class ProfileFormBinding {
    private final ScrollView rootView;
    public final EditText nameInput;
    public final Spinner presetSpinner;
    public final MaterialButtonToggleGroup triggerGroup;
    public final View primaryPanel;
    public final EditText triggerValueInput;
    public final Button clearButton;
    public final View secondaryPanel;
    public final NumberPicker startHourPicker;
    public final NumberPicker endHourPicker;
    public final View tertiaryPanel;
    public final ChipGroup networkChipGroup;
    /**
     * The three switches are typed as CompoundButton, so the layout may use any checkable button
     * class; the activity only sets isChecked on them.
     */
    public final CompoundButton fastestSwitch;
    public final CompoundButton familySwitch;
    public final CompoundButton defaultSwitch;

    private ProfileFormBinding(View root) {
        // The form layout's root must be a ScrollView, or this cast throws as inflate() runs.
        this.rootView = (ScrollView) root;
        nameInput = root.findViewById(R.id.nameInput);
        presetSpinner = root.findViewById(R.id.presetSpinner);
        triggerGroup = root.findViewById(R.id.triggerGroup);
        primaryPanel = root.findViewById(R.id.primaryPanel);
        triggerValueInput = root.findViewById(R.id.triggerValueInput);
        clearButton = root.findViewById(R.id.clearButton);
        secondaryPanel = root.findViewById(R.id.secondaryPanel);
        startHourPicker = root.findViewById(R.id.startHourPicker);
        endHourPicker = root.findViewById(R.id.endHourPicker);
        tertiaryPanel = root.findViewById(R.id.tertiaryPanel);
        networkChipGroup = root.findViewById(R.id.networkChipGroup);
        fastestSwitch = root.findViewById(R.id.fastestSwitch);
        familySwitch = root.findViewById(R.id.familySwitch);
        defaultSwitch = root.findViewById(R.id.defaultSwitch);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static ProfileFormBinding inflate(LayoutInflater inflater) {
        return new ProfileFormBinding(inflater.inflate(R.layout.profile_form, null, false));
    }
}
