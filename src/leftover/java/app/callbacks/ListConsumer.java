/*
 * Holds one list and exposes it two ways: a_6 returns c62.b of it, and invoke passes it to bq2.a
 * with an iw4 argument.
 */
package app.callbacks;

import java.util.List;

import yads.bq2;
import yads.c62;
import yads.iw4;
import yads.lq;
import yads.tt3;

public final class ListConsumer implements tt3, lq {
    public final List items;

    public ListConsumer(List list) {
        // Keeps the caller's list reference, so later changes to that list are seen by both
        // methods.
        this.items = list;
    }

    @Override
    public List a_6() {
        return c62.b(this.items);
    }

    @Override
    public void invoke(Object obj) {
        bq2.a(this.items, (iw4) obj);
    }
}
