/*
 * Defers a call on an ne6 target that takes an int and a long; which constructor is used decides
 * which method runs.
 */
package app.callbacks;

import yads.ne6;

public final class DelayedIntLong implements Runnable {
  public final int kind;

  public final ne6 target;

  public final int code;

  public final long value;

  /**
   * Argument order selects the kind. Int before long gives kind 0, which calls b(code, value); the
   * other order gives kind 1, which calls a(value, code).
   */
  public DelayedIntLong(ne6 target, int code, long value) {
    this.kind = 0;
    this.target = target;
    this.code = code;
    this.value = value;
  }

  public DelayedIntLong(ne6 target, long value, int code) {
    this.kind = 1;
    this.target = target;
    this.value = value;
    this.code = code;
  }

  @Override
  public final void run() {
    switch(this.kind) {
      case 0:
        this.target.b(this.code, this.value);
        return;
      default:
        this.target.a(this.value, this.code);
        return;
    }
  }
}
