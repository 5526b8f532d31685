/*
 * Wraps an n32 target as a no-argument callback. invoke returns n32.a of the target for selector 0
 * and n32.b for any other selector.
 */
package app.callbacks;

import yads.n32;

public final class DualSupplier implements functions.NoArgCallback {
    public final int selector;
    public final n32 target;

    public DualSupplier(n32 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return n32.a(this.target);
            default:
                return n32.b(this.target);
        }
    }
}
