/*
 * Predicate that hands its argument to one of two el0.a overloads, chosen by the selector.
 */
package app.callbacks;

import java.util.Map;

import yads.el0;
import yads.xx4;

public final class EntryPredicate implements xx4 {
    public final int selector;

    public EntryPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (this.selector) {
            case 0:
                // Selector 0 expects a Map.Entry. Any other selector casts to String, which picks
                // the String overload of el0.a.
                return el0.a((Map.Entry) obj);
            default:
                return el0.a((String) obj);
        }
    }
}
