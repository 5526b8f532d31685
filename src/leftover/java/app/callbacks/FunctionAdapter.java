/*
 * Single-argument function whose target type depends on the selector. Selector 0 treats the target
 * as yf2 and the argument as String. Any other selector treats them as zl4 and sd4.
 */
package app.callbacks;

import yads.sd4;
import yads.yf2;
import yads.zl4;

public final class FunctionAdapter implements functions.DataProducer {
    public final int selector;
    public final Object target;

    public FunctionAdapter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // The target is cast on each call, so a target that does not match the selector fails only
        // when invoke runs, not at construction.
        switch (this.selector) {
            case 0:
                return yf2.a((yf2) this.target, (String) obj);
            default:
                return zl4.a((zl4) this.target, (sd4) obj);
        }
    }
}
