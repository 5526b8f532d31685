/*
 * Routes each frame update from a ValueAnimator to one of two static Toggler calls, chosen once by
 * the kind given at construction.
 */
package app.callbacks;

import android.animation.ValueAnimator;

import yads.Toggler;

/** Forwards ValueAnimator updates to Toggler. */
public final class AnimationUpdateForwarder implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 0 sends every update to Toggler.onFrame; any other value, negatives included, sends it to
     * Toggler.onEnd.
     */
    public final int kind;
    public final Toggler toggler;

    public AnimationUpdateForwarder(Toggler toggler, int kind) {
        this.kind = kind;
        this.toggler = toggler;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0: { Toggler.onFrame(this.toggler, animation); return; }
            default: { Toggler.onEnd(this.toggler, animation); return; }
        }
    }
}
