/*
 * Cancelling runs the static ey1.b and touches no state of its own.
 */
package app.callbacks;

import yads.du3;
import yads.ey1;

public final class CancelNoop implements du3 {
  @Override
  public final void cancel() {
    ey1.b();
  }
}
