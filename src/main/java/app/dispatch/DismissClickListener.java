package app.dispatch;

import android.view.View;

import androidx.appcompat.app.AlertDialog;


/**
 * All kinds run the same dismiss, so adding a kind needs no new branch unless behaviour differs.
 * The app's kinds of the merged original (src/leftover/java): from 2 on, the Profiles screen's.
 */
public final class DismissClickListener implements View.OnClickListener {
    // Tells which screen created this listener; every kind dismisses the dialog
    public final int kind;

    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
