/*
 * Maps an incoming exception through jk1.a, b or c with the captured callback, picked by selector
 * 0, 1 or anything else, and returns the result.
 */
package app.callbacks;

import functions.Callback;
import functions.DataProducer;
import yads.jk1;

/**
 * 异常切换函数
 */
public final class ExceptionSwitchFunction implements DataProducer {
    public final int selector;
    public final Callback callback;

    public ExceptionSwitchFunction(Callback callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object exception) {
        // The argument must be an Exception or null, else the cast throws ClassCastException.
        switch (selector) {
            case 0: return jk1.a(callback, (Exception) exception);
            case 1: return jk1.b(callback, (Exception) exception);
            default: return jk1.c(callback, (Exception) exception);
        }
    }
}
