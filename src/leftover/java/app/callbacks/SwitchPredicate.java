/*
 * Tests a dh4 item against the captured ae4 through one of five static checks picked by selector:
 * 0 to 3 map to b, c, e and a, and every other value maps to d.
 */
package app.callbacks;

import yads.ae4;
import yads.ci4;
import yads.dh4;

public final class SwitchPredicate implements ci4 {
    public final int selector;
    public final ae4 target;

    public SwitchPredicate(ae4 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final boolean a(dh4 item) {
        switch (selector) {
            case 0: return ae4.b(target, item);
            case 1: return ae4.c(target, item);
            case 2: return ae4.e(target, item);
            case 3: return ae4.a(target, item);
            default: return ae4.d(target, item);
        }
    }
}
