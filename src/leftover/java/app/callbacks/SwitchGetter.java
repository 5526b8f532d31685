/*
 * On each get, supplies wl0.a() for selector 0, or a new kl0 instance for any other selector.
 */
package app.callbacks;

import yads.kl0;
import yads.ut5;
import yads.wl0;

public final class SwitchGetter implements ut5 {
    public final int selector;

    public SwitchGetter(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object get() {
        switch (selector) {
            case 0: return wl0.a();
            default: return new kl0();
        }
    }
}
