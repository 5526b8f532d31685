/*
 * Forwards each index given to a on to b of the stored zj0 target.
 */
package app.callbacks;

import yads.ln4;
import yads.zj0;

public final class IndexForwarder implements ln4 {
  public final zj0 target;

  public IndexForwarder(zj0 target) {
    this.target = target;
  }

  public final void a(int index) {
    this.target.b(index);
  }
}
