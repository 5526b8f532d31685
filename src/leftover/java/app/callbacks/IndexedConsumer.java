/*
 * Calls eq2.a with two ints fixed at construction plus the incoming value. The value is cast to
 * iw4, so any other type throws.
 */
package app.callbacks;

import yads.eq2;
import yads.iw4;
import yads.tt3;

public final class IndexedConsumer implements tt3 {
  public final int first;

  public final int second;

  public IndexedConsumer(int first, int second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final void invoke(Object value) {
    int second = this.second;
    iw4 target = (iw4)value;
    eq2.a(this.first, second, target);
  }
}
