/*
 * Function that stores four collaborators. On each call it passes them, with the argument, to
 * m52.a for selector 0 and to m52.b for any other selector.
 */
package app.callbacks;

import yads.fs2;
import yads.k52;
import yads.m52;
import yads.s52;

public final class PairedFunctionAdapter implements functions.DataProducer {
    public final m52 first;
    public final k52 fourth;
    public final fs2 fifth;
    public final s52 second;
    public final int selector;

    /**
     * Fields are declared in a different order. The call always passes first, second, fourth and
     * fifth in that order, matching this parameter list.
     */
    public PairedFunctionAdapter(m52 first, s52 second, k52 fourth, fs2 fifth, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                // The argument is forwarded without a cast.
                return m52.a(this.first, this.second, this.fourth, this.fifth, obj);
            default:
                return m52.b(this.first, this.second, this.fourth, this.fifth, obj);
        }
    }
}
