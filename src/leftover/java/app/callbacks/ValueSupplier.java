/*
 * Supplier whose get uses an untyped target, cast according to the selector. Selector 0 calls the
 * target's own c() as an mq2, 1 passes it to ol0.a as a Class, 2 passes it to wp2.b as a zl0, and
 * any other value passes it to wp2.a as a kl0.
 */
package app.callbacks;

import yads.kl0;
import yads.mq2;
import yads.ol0;
import yads.ut5;
import yads.wp2;
import yads.zl0;

public final class ValueSupplier implements ut5 {
    public final int selector;
    public final Object target;

    public ValueSupplier(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                // The only branch that calls an instance method, so a null target throws
                // NullPointerException here.
                return ((mq2) this.target).c();
            case 1:
                return ol0.a((Class) this.target);
            case 2:
                return wp2.b((zl0) this.target);
            default:
                return wp2.a((kl0) this.target);
        }
    }
}
