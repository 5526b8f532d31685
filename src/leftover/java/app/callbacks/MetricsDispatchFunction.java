/*
 * Captures an s22, an in5, a tc1, DisplayMetrics and an fs2. On each invoke it passes all five,
 * plus the untouched incoming value, to d22.a for selector 0 or to d22.b for any other selector.
 */
package app.callbacks;

import android.util.DisplayMetrics;

import functions.DataProducer;
import yads.d22;
import yads.fs2;
import yads.in5;
import yads.s22;
import yads.tc1;

/**
 * 测量调度函数
 */
public final class MetricsDispatchFunction implements DataProducer {
    /**
     * Only 0 is distinguished; any other value routes to d22.b.
     */
    public final int selector;
    public final s22 source;
    public final in5 argument;
    public final tc1 argument2;
    public final DisplayMetrics metrics;
    public final fs2 argument3;

    public MetricsDispatchFunction(s22 source, in5 argument, tc1 argument2, DisplayMetrics metrics, fs2 argument3, int selector) {
        this.selector = selector;
        this.source = source;
        this.argument = argument;
        this.argument2 = argument2;
        this.metrics = metrics;
        this.argument3 = argument3;
    }

    @Override
    public final Object invoke(Object data) {
        switch (selector) {
            case 0: {
                DisplayMetrics displayMetrics = metrics;
                fs2 argumentValue = argument3;
                // The incoming value is passed as Object with no cast, so its type is left to
                // d22.a; the parameter order matches the constructor's, with the metrics fourth.
                return d22.a(source, argument, argument2, displayMetrics, argumentValue, data);
            }
            default: {
                DisplayMetrics displayMetrics = metrics;
                fs2 argumentValue = argument3;
                return d22.b(source, argument, argument2, displayMetrics, argumentValue, data);
            }
        }
    }
}
