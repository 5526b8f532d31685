/*
 * Runs s25.c, s25.b or s25.a on the captured target for selector 0, 1 or any other value,
 * returning nothing.
 */
package app.callbacks;

import yads.s25;

public final class SwitchRunnable implements Runnable {
    public final int selector;
    public final s25 target;

    public SwitchRunnable(s25 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0: s25.c(target);
                return;
            case 1: s25.b(target);
                return;
            default: s25.a(target);
                return;
        }
    }
}
