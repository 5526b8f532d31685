/*
 * Applies one of two eq2 statics to a value cast to iw4, using a bw4 holder and an index fixed at
 * construction. Kind 0 picks eq2.a, and any other kind picks eq2.b.
 */
package app.callbacks;

import yads.bw4;
import yads.eq2;
import yads.iw4;
import yads.tt3;

public final class IndexedCallback implements tt3 {
  public final int kind;

  public final bw4 holder;

  public final int index;

  public IndexedCallback(bw4 holder, int index, int kind) {
    this.kind = kind;
    this.holder = holder;
    this.index = index;
  }

  @Override
  public final void invoke(Object value) {
    switch(this.kind) {
      case 0:
        eq2.a(this.holder, this.index, (iw4)value);
        return;
      default:
        eq2.b(this.holder, this.index, (iw4)value);
        return;
    }
  }
}
