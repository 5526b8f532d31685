/*
 * Unboxes the incoming value to a long and calls d22.b for selector 0 or d22.a otherwise, passing
 * the captured s22 and in5.
 */
package app.callbacks;

import functions.DataProducer;
import yads.d22;
import yads.in5;
import yads.s22;

public final class LongDurationSwitchFunction implements DataProducer {
    public final int selector;
    public final s22 source;
    public final in5 argument;

    public LongDurationSwitchFunction(s22 source, in5 argument, int selector) {
        this.selector = selector;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object argument) {
        int selector = this.selector;
        // Before any branch runs, a null argument throws NullPointerException on unboxing, and a
        // non-Long one throws ClassCastException.
        long longValue = (Long)argument;
        switch (selector) {
            case 0: return d22.b(source, this.argument, longValue);
            default: return d22.a(source, this.argument, longValue);
        }
    }
}
