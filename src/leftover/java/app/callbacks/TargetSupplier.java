/*
 * No-argument callback over a za2 target. Selector 0 calls za2.c, selector 1 calls za2.b, and any
 * other value calls za2.a.
 */
package app.callbacks;

import yads.za2;

public final class TargetSupplier implements functions.NoArgCallback {
    public final int selector;
    public final za2 target;

    public TargetSupplier(za2 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return za2.c(this.target);
            case 1:
                return za2.b(this.target);
            default:
                return za2.a(this.target);
        }
    }
}
