/*
 * Returns one of eight static wq0 results for the captured target, picked by selector.
 */
package app.callbacks;

import functions.NoArgCallback;
import yads.wq0;

/**
 * 供给者
 */
public final class SwitchSupplier implements NoArgCallback {
    public final int selector;
    public final wq0 target;

    public SwitchSupplier(wq0 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // Selector order does not follow method names: 0 maps to h, 1 to e, 2 to f, 3 to g, 4 to
        // c, 5 to d, 6 to a, and any other value to b.
        switch (selector) {
            case 0: return wq0.h(target);
            case 1: return wq0.e(target);
            case 2: return wq0.f(target);
            case 3: return wq0.g(target);
            case 4: return wq0.c(target);
            case 5: return wq0.d(target);
            case 6: return wq0.a(target);
            default: return wq0.b(target);
        }
    }
}
