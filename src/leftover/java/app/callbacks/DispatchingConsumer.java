/*
 * Binds a bw4 target and a selector into a tt3 consumer. Each invoke casts the argument to iw4 and
 * calls one of nine eq2 routines with the target and that argument, returning nothing.
 */
package app.callbacks;

import yads.bw4;
import yads.eq2;
import yads.iw4;
import yads.tt3;

public final class DispatchingConsumer implements tt3 {
    public final int selector;
    public final bw4 target;

    public DispatchingConsumer(bw4 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void invoke(Object obj) {
        // Selectors 0 to 7 pick b through i in order. 8 and every other value, including
        // out-of-range ones, go to eq2.a.
        switch (this.selector) {
            case 0:
                eq2.b(this.target, (iw4) obj);
                return;
            case 1:
                eq2.c(this.target, (iw4) obj);
                return;
            case 2:
                eq2.d(this.target, (iw4) obj);
                return;
            case 3:
                eq2.e(this.target, (iw4) obj);
                return;
            case 4:
                eq2.f(this.target, (iw4) obj);
                return;
            case 5:
                eq2.g(this.target, (iw4) obj);
                return;
            case 6:
                eq2.h(this.target, (iw4) obj);
                return;
            case 7:
                eq2.i(this.target, (iw4) obj);
                return;
            default:
                eq2.a(this.target, (iw4) obj);
                return;
        }
    }
}
