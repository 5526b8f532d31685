/*
 * Runs wn.b, wn.c or wn.d on the captured target for selectors 0, 1 and 2, and wn.a for any other
 * selector.
 */
package app.callbacks;

import yads.wn;

public final class WnSwitchRunnable implements Runnable {
    public final int selector;
    public final wn target;

    public WnSwitchRunnable(wn target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0: wn.b(target);
                return;
            case 1: wn.c(target);
                return;
            case 2: wn.d(target);
                return;
            default: wn.a(target);
                return;
        }
    }
}
