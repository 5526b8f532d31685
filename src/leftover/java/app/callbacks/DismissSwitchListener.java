/*
 * Routes a dialog dismissal to one of three static handlers chosen by selector, passing the
 * captured target and the dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

import functions.NoArgCallback;
import yads.ao1;
import yads.co0;
import yads.do0;

public final class DismissSwitchListener implements DialogInterface.OnDismissListener {
    public final int selector;
    /**
     * Cast per branch: ao1 for 0, NoArgCallback for 1 and do0 for any other selector, so its type
     * must agree with the selector.
     */
    public final Object target;

    public DismissSwitchListener(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (selector) {
            case 0: ao1.a((ao1) target, dialogInterface);
                return;
            case 1: co0.a((NoArgCallback) target, dialogInterface);
                return;
            default: do0.a((do0) target, dialogInterface);
                return;
        }
    }
}
