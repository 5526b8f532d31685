/*
 * Runs one of two methods of the ne6 target on the stored ji0 item when posted as a Runnable. Kind
 * 0 calls c, and any other kind calls d.
 */
package app.callbacks;

import yads.ji0;
import yads.ne6;

public final class DeferredRunner implements Runnable {
  public final int kind;

  public final ne6 target;

  public final ji0 item;

  public DeferredRunner(ne6 target, ji0 item, int kind) {
    this.kind = kind;
    this.target = target;
    this.item = item;
  }

  @Override
  public final void run() {
    switch(this.kind) {
      case 0:
        this.target.c(this.item);
        return;
      default:
        this.target.d(this.item);
        return;
    }
  }
}
