/*
 * Stores one boolean and, on each invoke, passes it to bq2.a together with the argument cast to
 * iw4.
 */
package app.callbacks;

import yads.bq2;
import yads.iw4;
import yads.tt3;

public final class BooleanConsumer implements tt3 {
    public final boolean flag;

    public BooleanConsumer(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void invoke(Object obj) {
        bq2.a(this.flag, (iw4) obj);
    }
}
