/*
 * Unboxes the incoming value to a long and passes it, after the captured s22, in5, yc1, fs2 and
 * DisplayMetrics, to d22.a for selector 0 or to d22.b otherwise.
 */
package app.callbacks;

import android.util.DisplayMetrics;

import functions.DataProducer;
import yads.d22;
import yads.fs2;
import yads.in5;
import yads.s22;
import yads.yc1;

public final class MetricsSwitchFunction implements DataProducer {
    public final int selector;
    public final s22 source;
    public final in5 argument;
    public final yc1 argument2;
    public final fs2 argument3;
    public final DisplayMetrics metrics;

    public MetricsSwitchFunction(s22 source, in5 argument, yc1 argument2, fs2 argument3, DisplayMetrics displayMetrics, int selector) {
        this.selector = selector;
        this.source = source;
        this.argument = argument;
        this.argument2 = argument2;
        this.argument3 = argument3;
        metrics = displayMetrics;
    }

    @Override
    public final Object invoke(Object argument) {
        int selector = this.selector;
        // Unboxing happens before the switch, so a null argument throws NullPointerException
        // whatever the selector.
        long longValue = (Long)argument;
        switch (selector) {
            // Both calls take the fs2 before the DisplayMetrics, matching the constructor's
            // parameter order.
            case 0: return d22.a(source, this.argument, argument2, argument3, metrics, longValue);
            default: return d22.b(source, this.argument, argument2, argument3, metrics, longValue);
        }
    }
}
