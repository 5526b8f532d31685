/*
 * Closes the dialog it was built with when its view is clicked; kind is stored and switched on,
 * yet each of the three branches runs the same dismiss.
 */
package app.dispatch;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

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
        // Kinds 0, 1 and any other value all reach dismiss, so kind never changes what a click
        // does.
        switch (kind) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
