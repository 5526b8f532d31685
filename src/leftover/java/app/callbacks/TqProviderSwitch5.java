/*
 * Defers one of thirty static tq3 methods behind a no-argument callback, choosing by kind and
 * passing the stored source. The selected method is called again on each invoke, and no earlier
 * result is reused.
 */
package app.callbacks;

import functions.NoArgCallback;
import yads.tq3;

public final class TqProviderSwitch5 implements NoArgCallback {
  /**
   * Set once and final, so the chosen method stays the same for the instance. Instances sharing a
   * source are told apart only by this value.
   */
  public final int kind;

  public final tq3 source;

  public TqProviderSwitch5(tq3 source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    // There is one case for each of kinds 0 to 28, and all other ints fall to the default. For
    // example, kind 10 returns tq3.K(source) and kind 12 returns tq3.a1(source), while kind 29 or
    // -2 returns tq3.i6(source).
    switch(this.kind) {
      case 0:
        return tq3.v1(this.source);
      case 1:
        return tq3.X5(this.source);
      case 2:
        return tq3.Y5(this.source);
      case 3:
        return tq3.c6(this.source);
      case 4:
        return tq3.d6(this.source);
      case 5:
        return tq3.e6(this.source);
      case 6:
        return tq3.f6(this.source);
      case 7:
        return tq3.g6(this.source);
      case 8:
        return tq3.h6(this.source);
      case 9:
        return tq3.l6(this.source);
      case 10:
        return tq3.K(this.source);
      case 11:
        return tq3.w1(this.source);
      case 12:
        return tq3.a1(this.source);
      case 13:
        return tq3.m6(this.source);
      case 14:
        return tq3.n6(this.source);
      case 15:
        return tq3.r6(this.source);
      case 16:
        return tq3.s6(this.source);
      case 17:
        return tq3.t6(this.source);
      case 18:
        return tq3.u6(this.source);
      case 19:
        return tq3.v6(this.source);
      case 20:
        return tq3.w6(this.source);
      case 21:
        return tq3.x6(this.source);
      case 22:
        return tq3.y6(this.source);
      case 23:
        return tq3.x1(this.source);
      case 24:
        return tq3.L(this.source);
      case 25:
        return tq3.z6(this.source);
      case 26:
        return tq3.o6(this.source);
      case 27:
        return tq3.p6(this.source);
      case 28:
        return tq3.q6(this.source);
      default:
        return tq3.i6(this.source);
    }
  }
}
