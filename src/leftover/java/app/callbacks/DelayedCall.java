/*
 * Defers a call carrying a name and two long values to either an ne6 or an nm target.
 */
package app.callbacks;

import yads.ne6;
import yads.nm;

public final class DelayedCall implements Runnable {
  public final int kind;

  public final Object target;

  public final String name;

  public final long start;

  public final long end;

  public DelayedCall(Object target, String name, long start, long end, int kind) {
    this.kind = kind;
    this.target = target;
    this.name = name;
    this.start = start;
    this.end = end;
  }

  @Override
  public final void run() {
    // target is stored as Object, so kind must match its real type: 0 casts to ne6 and anything
    // else casts to nm. A mismatch throws ClassCastException when run.
    switch(this.kind) {
      case 0:
        ((ne6)this.target).b(this.name, this.start, this.end);
        return;
      default:
        ((nm)this.target).b(this.name, this.start, this.end);
        return;
    }
  }
}
