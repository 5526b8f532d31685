/*
 * Runs one of three static nf4 methods on the stored target. Kind 0 calls b, kind 1 calls c, and
 * any other kind calls a.
 */
package app.callbacks;

import yads.nf4;

public final class RunnableSwitch implements Runnable {
  public final int kind;

  public final nf4 target;

  public RunnableSwitch(nf4 target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch(this.kind) {
      case 0:
        nf4.b(this.target);
        break;
      case 1:
        nf4.c(this.target);
        break;
      default:
        nf4.a(this.target);
    }

  }
}
