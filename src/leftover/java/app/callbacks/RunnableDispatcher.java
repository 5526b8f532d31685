/*
 * Runs one of two methods on the captured r85 target: b for selector 0, a for any other selector.
 */
package app.callbacks;

import yads.r85;

/**
 * Runnable 分发器
 */
public final class RunnableDispatcher implements Runnable {
    public final int selector;
    public final r85 target;

    public RunnableDispatcher(r85 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0: target.b();
                return;
            default: target.a();
                return;
        }
    }
}
