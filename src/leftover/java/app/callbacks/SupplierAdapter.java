/*
 * No-argument callback that calls bo6.a, bo6.b or bo6.c with its stored target, for selector 0,
 * selector 1 and any other value, and returns the result.
 */
package app.callbacks;

import yads.bo6;

public final class SupplierAdapter implements functions.NoArgCallback {
    public final int selector;
    public final bo6 target;

    public SupplierAdapter(bo6 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return bo6.a(this.target);
            case 1:
                return bo6.b(this.target);
            default:
                return bo6.c(this.target);
        }
    }
}
