package app.dispatch;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;


/**
 * Runnable posted for later; kind picks the action, so one class serves both uses.
 */
public final class DeferredViewAction implements Runnable {
    // 0 restores the view's scale, anything else shows the soft keyboard for it
    public final int kind;

    public final View view;

    public DeferredViewAction(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Returns the view to normal size over 150 ms, undoing an earlier scale-down.
                this.view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                return;
            default:
                // The view should already have focus for the keyboard to appear.
                ContextCompat.getSystemService(this.view.getContext(), InputMethodManager.class).showSoftInput(this.view, InputMethodManager.SHOW_IMPLICIT);
                return;
        }
    }
}
