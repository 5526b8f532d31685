/*
 * Calls one of three instance methods on the captured k14, passing the other three captured values
 * in order; selector 0 picks a, 1 picks b and any other value picks c.
 */
package app.callbacks;

import yads.cu3;
import yads.k14;
import yads.l14;
import yads.r04;

public final class SwitchRunnableFour implements Runnable {
    public final int selector;
    /**
     * Receiver of every call; if it is null, run throws NullPointerException whatever the
     * selector.
     */
    public final k14 first;
    public final l14 second;
    public final cu3 third;
    public final r04 fourth;

    /**
     * The selector is stored as given with no range check, so any value other than 0 or 1 runs c.
     */
    public SwitchRunnableFour(k14 first, l14 second, cu3 third, r04 fourth, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0: {
                cu3 thirdValue = third;
                r04 fourthValue = fourth;
                first.a(second, thirdValue, fourthValue);
                return;
            }
            case 1: {
                cu3 thirdValue = third;
                r04 fourthValue = fourth;
                first.b(second, thirdValue, fourthValue);
                return;
            }
            default: {
                cu3 thirdValue = third;
                r04 fourthValue = fourth;
                first.c(second, thirdValue, fourthValue);
                return;
            }
        }
    }
}
