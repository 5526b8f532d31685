/*
 * Supplies a value built from one captured Context, choosing wp2.a, b or c for selectors 0, 1 and
 * 2 and wp2.d for any other selector on every get call.
 */
package app.callbacks;

import android.content.Context;

import yads.ut5;
import yads.wp2;

public final class ContextSwitchGetter implements ut5 {
    public final int selector;
    public final Context context;

    public ContextSwitchGetter(Context context, int selector) {
        this.selector = selector;
        this.context = context;
    }

    @Override
    public final Object get() {
        switch (selector) {
            case 0: return wp2.a(context);
            case 1: return wp2.b(context);
            case 2: return wp2.c(context);
            default: return wp2.d(context);
        }
    }
}
