/*
 * Forwards every dialog dismissal to rn1.a with the dismissed dialog; it keeps no state.
 */
package app.callbacks;

import android.content.DialogInterface;

import yads.rn1;

public final class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        rn1.a(dialogInterface);
    }
}
