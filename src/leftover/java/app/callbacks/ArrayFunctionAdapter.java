/*
 * Adapts a fixed descriptor array and a selector into a single-argument function. Each invoke
 * casts its argument to n8 and passes it, with the array, to one of three yl0 routines.
 */
package app.callbacks;

import yads.n8;
import yads.yl0;

public final class ArrayFunctionAdapter implements functions.DataProducer {
    public final int selector;
    public final functions.Descriptor[] targets;

    public ArrayFunctionAdapter(functions.Descriptor[] descriptors, int selector) {
        this.selector = selector;
        this.targets = descriptors;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selectors 0 and 1 pick a and b. Every other value, negatives included, falls to c.
        switch (this.selector) {
            case 0:
                return yl0.a(this.targets, (n8) obj);
            case 1:
                return yl0.b(this.targets, (n8) obj);
            default:
                return yl0.c(this.targets, (n8) obj);
        }
    }
}
