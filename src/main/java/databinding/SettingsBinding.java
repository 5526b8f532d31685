/*
 * Gives the settings screen typed fields for its views, each looked up once by id from the root
 * that inflate creates without a parent. The advanced block is wrapped in its own holder, which
 * keeps only that block's root. Callers therefore work with the block as a whole, for instance to
 * show or hide it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.syvera.stardns.R;

/** View binding of layout/settings. */
public final class SettingsBinding {
    /**
     * Typed as a plain View, so no cast is made and the layout may use any type of root view.
     */
    private final View rootView;
    public final Toolbar toolbar;
    public final TextView versionText;
    public final TextView statusText;
    /**
     * Typed as CompoundButton, so the layout can use any checkable widget, such as a switch or a
     * checkbox. Callers read isChecked or set a checked-change listener.
     */
    public final CompoundButton autoStartSwitch;
    public final View infoButton;
    public final AdvancedSectionBinding advancedSection;
    public final CompoundButton advancedSwitch;
    public final TextView dnsModeText;
    /**
     * The ten action buttons are plain Views. Callers can set click listeners and visibility on
     * them, but need a cast to do anything more.
     */
    public final View actionButton1;
    public final View actionButton2;
    public final View actionButton3;
    public final View actionButton4;
    public final View actionButton5;
    public final View actionButton6;
    public final View actionButton7;
    public final View actionButton8;
    public final View actionButton9;
    public final View actionButton10;

    private SettingsBinding(View root) {
        this.rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        versionText = root.findViewById(R.id.versionText);
        statusText = root.findViewById(R.id.statusText);
        autoStartSwitch = root.findViewById(R.id.autoStartSwitch);
        infoButton = root.findViewById(R.id.infoButton);
        // If the advancedSection id is missing, the holder is still built and simply holds a null
        // root.
        advancedSection = new AdvancedSectionBinding(root.findViewById(R.id.advancedSection));
        advancedSwitch = root.findViewById(R.id.advancedSwitch);
        dnsModeText = root.findViewById(R.id.dnsModeText);
        actionButton1 = root.findViewById(R.id.actionButton1);
        actionButton2 = root.findViewById(R.id.actionButton2);
        actionButton3 = root.findViewById(R.id.actionButton3);
        actionButton4 = root.findViewById(R.id.actionButton4);
        actionButton5 = root.findViewById(R.id.actionButton5);
        actionButton6 = root.findViewById(R.id.actionButton6);
        actionButton7 = root.findViewById(R.id.actionButton7);
        actionButton8 = root.findViewById(R.id.actionButton8);
        actionButton9 = root.findViewById(R.id.actionButton9);
        actionButton10 = root.findViewById(R.id.actionButton10);
    }

    public View getRoot() {
        return rootView;
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        return new SettingsBinding(inflater.inflate(R.layout.settings, null, false));
    }

    /** The advanced-protection block, shown to users without premium. */
    public static final class AdvancedSectionBinding {
        private final View rootView;

        AdvancedSectionBinding(View root) {
            this.rootView = root;
        }

        public View getRoot() {
            return rootView;
        }
    }
}
