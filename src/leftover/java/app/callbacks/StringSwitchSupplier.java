/*
 * Each time invoke is called, returns the result of qm6.a for selector 0 or qm6.b otherwise, each
 * given the captured target and name.
 */
package app.callbacks;

import functions.NoArgCallback;
import yads.qm6;

public final class StringSwitchSupplier implements NoArgCallback {
    public final int selector;
    public final qm6 target;
    public final String name;

    public StringSwitchSupplier(qm6 target, String name, int selector) {
        this.selector = selector;
        this.target = target;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: return qm6.a(target, name);
            default: return qm6.b(target, name);
        }
    }
}
