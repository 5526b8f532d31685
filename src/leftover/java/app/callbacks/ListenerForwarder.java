/*
 * Adapts a single eq2 delegate to three interfaces, so one object can be registered wherever ut3,
 * jq2 or tt3 is expected.
 */
package app.callbacks;

import yads.eq2;
import yads.iq2;
import yads.iw4;
import yads.jq2;
import yads.my2;
import yads.tt3;
import yads.ut3;

public final class ListenerForwarder implements ut3, jq2, tt3 {
  public final eq2 delegate;

  public ListenerForwarder(eq2 delegate) {
    this.delegate = delegate;
  }

  @Override
  public void a(Object value, my2 state) {
    this.delegate.a((iw4)value, state);
  }

  public void b(iq2 filter) {
    this.delegate.b(filter);
  }

  /**
   * Incoming values must be iw4 instances, or the cast throws.
   */
  @Override
  public void invoke(Object value) {
    this.delegate.b((iw4)value);
  }
}
