/*
 * Android pre-draw listener. Its answer comes from either an lg5 target or a
 * functions.NoArgCallback target, chosen by the selector.
 */
package app.callbacks;

import android.view.ViewTreeObserver;

import yads.lg5;
import yads.pq4;

public final class PreDrawListenerAdapter implements ViewTreeObserver.OnPreDrawListener {
    public final int selector;
    public final Object target;

    public PreDrawListenerAdapter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        // Android cancels the current draw pass when onPreDraw returns false, so the routine's
        // result decides whether this frame is drawn.
        switch (this.selector) {
            case 0:
                return lg5.a((lg5) this.target);
            default:
                return pq4.a((functions.NoArgCallback) this.target);
        }
    }
}
