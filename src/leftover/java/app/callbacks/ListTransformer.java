/*
 * Function that pairs a stored ArrayList with a u13 argument and returns the result of one of four
 * yu3 routines, chosen by the selector.
 */
package app.callbacks;

import java.util.ArrayList;

import yads.u13;
import yads.yu3;

public final class ListTransformer implements functions.DataProducer {
    public final ArrayList items;
    public final int selector;

    public ListTransformer(ArrayList arrayList, int selector) {
        this.selector = selector;
        // The list reference itself is kept, so every call sees the list's current contents.
        this.items = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        // The order is c, d and a for 0, 1 and 2. Every other value goes to b.
        switch (this.selector) {
            case 0:
                return yu3.c(this.items, (u13) obj);
            case 1:
                return yu3.d(this.items, (u13) obj);
            case 2:
                return yu3.a(this.items, (u13) obj);
            default:
                return yu3.b(this.items, (u13) obj);
        }
    }
}
