/*
 * Applies one of four static bt0 methods to the input value and a BindingState fixed at
 * construction. Kinds 0, 1 and 2 pick a, b and c, and any other kind picks d.
 */
package app.callbacks;

import functions.DataProducer;
import yads.bt0;

public final class SwitchCallable implements DataProducer {
  public final int kind;

  public final BindingState state;

  public SwitchCallable(BindingState state, int kind) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final Object invoke(Object value) {
    switch(this.kind) {
      case 0:
        return bt0.a(this.state, value);
      case 1:
        return bt0.b(this.state, value);
      case 2:
        return bt0.c(this.state, value);
      default:
        return bt0.d(this.state, value);
    }
  }
}
