/*
 * Passes each exception given to b on to the static zn2.a, along with the stored handler.
 */
package app.callbacks;

import yads.et4;
import yads.zn2;

public final class ErrorForwarder implements et4 {
  public final zn2 handler;

  public ErrorForwarder(zn2 handler) {
    this.handler = handler;
  }

  @Override
  public final void b(Exception error) {
    zn2.a(this.handler, error);
  }
}
