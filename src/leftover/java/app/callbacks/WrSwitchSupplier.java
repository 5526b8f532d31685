/*
 * On each invoke, returns wr1.a, wr1.b or wr1.c applied to the captured target, for selector 0, 1
 * or any other value.
 */
package app.callbacks;

import functions.NoArgCallback;
import yads.wr1;

public final class WrSwitchSupplier implements NoArgCallback {
    public final int selector;
    public final wr1 target;

    public WrSwitchSupplier(wr1 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: return wr1.a(target);
            case 1: return wr1.b(target);
            default: return wr1.c(target);
        }
    }
}
