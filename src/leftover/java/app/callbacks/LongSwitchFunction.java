/*
 * Unboxes the incoming value to a long and forwards it with the captured s22 and d22 to d22.a when
 * the selector is 0, else to d22.b.
 */
package app.callbacks;

import functions.DataProducer;
import yads.d22;
import yads.s22;

public final class LongSwitchFunction implements DataProducer {
    public final int selector;
    public final s22 source;
    public final d22 rule;

    public LongSwitchFunction(s22 source, d22 rule, int selector) {
        this.selector = selector;
        this.source = source;
        this.rule = rule;
    }

    @Override
    public final Object invoke(Object argument) {
        int selector = this.selector;
        // Unboxing fails with NullPointerException on null input.
        long longValue = (Long)argument;
        switch (selector) {
            case 0: return d22.a(source, rule, longValue);
            default: return d22.b(source, rule, longValue);
        }
    }
}
