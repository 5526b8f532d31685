/*
 * Holds three captured values and a selector; invoke passes them with the raw incoming value to
 * jk1.b when the selector is 0, and to jk1.a for any other value.
 */
package app.callbacks;

import functions.DataProducer;
import yads.bn1;
import yads.ek1;
import yads.fs2;
import yads.jk1;

public final class ChainSwitchFunction implements DataProducer {
    /**
     * Only 0 is tested; every other value, including negatives, takes the jk1.a branch.
     */
    public final int selector;
    public final bn1 first;
    public final ek1 second;
    public final fs2 third;

    public ChainSwitchFunction(bn1 first, ek1 second, fs2 third, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object data) {
        switch (selector) {
            case 0: {
                ek1 secondValue = second;
                fs2 thirdValue = third;
                return jk1.b(first, secondValue, thirdValue, data);
            }
            default: {
                ek1 secondValue = second;
                fs2 thirdValue = third;
                return jk1.a(first, secondValue, thirdValue, data);
            }
        }
    }
}
