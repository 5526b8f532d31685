/*
 * Hands each exception to the static et4.a and holds no state.
 */
package app.callbacks;

import yads.et4;

public final class ErrorIgnorer implements et4 {
  @Override
  public final void b(Exception error) {
    et4.a(error);
  }
}
