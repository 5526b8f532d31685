/*
 * Stores an index and a flag, then on each invoke passes both to bq2.a with the argument cast to
 * iw4.
 */
package app.callbacks;

import yads.bq2;
import yads.iw4;
import yads.tt3;

public final class FlaggedConsumer implements tt3 {
    public final int index;
    public final boolean flag;

    public FlaggedConsumer(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object obj) {
        boolean z = this.flag;
        // An argument that is not an iw4 throws ClassCastException here, before bq2.a runs.
        iw4 receiver = (iw4) obj;
        bq2.a(this.index, z, receiver);
    }
}
