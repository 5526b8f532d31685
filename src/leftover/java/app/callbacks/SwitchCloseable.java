/*
 * On close, runs one of four static calls chosen by selector, each taking the two captured objects
 * cast to the types that branch needs.
 */
package app.callbacks;

import android.view.View;

import functions.Callback;
import functions.DataProducer;
import yads.ao2;
import yads.b26;
import yads.c26;
import yads.do2;
import yads.kk5;
import yads.tp0;
import yads.vq0;

public final class SwitchCloseable implements tp0 {
    public final int selector;
    public final Object first;
    public final Object second;

    /**
     * The selector comes first in this constructor; first and second must match the chosen
     * branch's casts, for example a kk5 and a View for selector 3 or above.
     */
    public SwitchCloseable(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void close() {
        switch (selector) {
            case 0: ao2.a((ao2) first, (Callback)second);
                return;
            case 1: c26.a((vq0) first, (b26)second);
                return;
            case 2: do2.a((do2) first, (DataProducer)second);
                return;
            default: kk5.a((kk5) first, (View)second);
                return;
        }
    }
}
