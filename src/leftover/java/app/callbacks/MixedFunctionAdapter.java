/*
 * Function that forwards a stored index and target, along with its argument, to one of three
 * routines. Each routine expects a different target and argument type.
 */
package app.callbacks;

import java.util.List;

import yads.e71;
import yads.jk1;
import yads.ri2;
import yads.sy0;

public final class MixedFunctionAdapter implements functions.DataProducer {
    public final int index;
    public final int selector;
    public final Object target;

    public MixedFunctionAdapter(int index, int selector, Object target) {
        this.selector = selector;
        this.target = target;
        this.index = index;
    }

    /**
     * Shorter form that fixes the selector at 2, so invoke always takes the default sy0.a branch
     * and casts the argument to List.
     */
    public MixedFunctionAdapter(int index, Object target) {
        this.selector = 2;
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return e71.a((e71) this.target, this.index, (ri2) obj);
            case 1:
                // The argument is unboxed from Boolean, so null throws NullPointerException and
                // any other type throws ClassCastException. The target must be an ActionFunction.
                return jk1.a((ActionFunction) this.target, this.index, ((Boolean) obj).booleanValue());
            default:
                return sy0.a(this.index, this.target, (List) obj);
        }
    }
}
