/*
 * Applies a boxed Long to a Counter, adding it for kind 0 and setting it for any other kind.
 */
package app.callbacks;

import app.functions.DataProducer;

import yads.Counter;

public final class LongDispatch implements DataProducer {
    public final int kind;
    public final Counter counter;

    public LongDispatch(Counter counter, int kind) {
        this.kind = kind;
        this.counter = counter;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            // Unboxing throws NullPointerException on null and ClassCastException on a non-Long
            // value.
            case 0: return Counter.addValue(this.counter, ((Long) value).longValue());
            default: return Counter.setValue(this.counter, ((Long) value).longValue());
        }
    }
}
