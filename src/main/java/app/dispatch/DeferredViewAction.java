package app.dispatch;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.syvera.stardns.MainActivity;

/**
 * Runnable posted for later; kind picks the action, so one class serves both uses.
 */
public final class DeferredViewAction implements Runnable {
    // 0 restores the view's scale, anything else shows the soft keyboard for it
    public final int kind;

    public final View view;

    public DeferredViewAction(int i, View view) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        switch (kind) {
            case 0:
                int i = MainActivity.INITIAL_STATE;
                // Returns the view to normal size over 150 ms, undoing an earlier scale-down.
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                return;
            default:
                // Flag 1 requests an implicit show; the view should already have focus for the
                // keyboard to appear.
                ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                return;
        }
    }
}
