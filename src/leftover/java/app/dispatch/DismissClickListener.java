package app.dispatch;

import android.view.View;

import com.syvera.stardns.MainActivity;
import com.syvera.stardns.ui.ProfilesActivity;

import i.B_2;
import i.h_2;

/**
 * All kinds run the same dismiss, so adding a kind needs no new branch unless behaviour differs.
 */
public final class DismissClickListener implements View.OnClickListener {
    // Tells which screen created this listener; every kind dismisses the dialog
    public final int kind;

    public final h_2 dialog;

    public DismissClickListener(h_2 alertDialogHandle, int i) {
        this.kind = i;
        this.dialog = alertDialogHandle;
    }

    @Override
    public final void onClick(View view) {
        // Field is typed h_2 but used through its B_2 type for dismiss.
        B_2 baseDialog = this.dialog;
        switch (kind) {
            case 0:
                int i = MainActivity.INITIAL_STATE;
                baseDialog.dismiss();
                return;
            case 1:
                int i2 = MainActivity.INITIAL_STATE;
                baseDialog.dismiss();
                return;
            default:
                int i3 = ProfilesActivity.INITIAL_STATE;
                baseDialog.dismiss();
                return;
        }
    }
}
