/*
 * Typed references to the profiles screen, found once by id on a layout inflated without a parent.
 * ProfilesActivity fills profileList with rows and switches emptyView and addButton between the
 * empty and listed states.
 */
package com.syvera.stardns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.syvera.stardns.R;

/** View binding of layout/activity_profiles. */
public final class ActivityProfilesBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final LinearLayout profileList;
    public final View emptyView;
    public final Button emptyAddButton;
    public final Button addButton;

    private ActivityProfilesBinding(View root) {
        // The layout root must be a LinearLayout, or this cast throws when inflate() is called.
        this.rootView = (LinearLayout) root;
        toolbar = root.findViewById(R.id.toolbar);
        profileList = root.findViewById(R.id.profileList);
        emptyView = root.findViewById(R.id.emptyView);
        emptyAddButton = root.findViewById(R.id.emptyAddButton);
        addButton = root.findViewById(R.id.addButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityProfilesBinding inflate(LayoutInflater inflater) {
        return new ActivityProfilesBinding(inflater.inflate(R.layout.activity_profiles, null, false));
    }
}
