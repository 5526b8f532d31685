/*
 * Defers one of thirty static tq3 methods behind a no-argument callback, with kind choosing the
 * method and the stored source as its only argument. invoke runs the chosen method each time it is
 * called, with no caching.
 */
package app.callbacks;

import functions.NoArgCallback;
import yads.tq3;

public final class TqProviderSwitch3 implements NoArgCallback {
  /**
   * Final and set once, so the method an instance calls never changes. Only this value separates
   * instances built on the same source.
   */
  public final int kind;

  public final tq3 source;

  public TqProviderSwitch3(tq3 source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    // Cases cover kinds 0 to 28, and anything else, negatives included, goes to the default. For
    // example, kind 10 returns tq3.F(source) and kind 5 returns tq3.q1(source), while kind 29 or
    // 42 returns tq3.u5(source).
    switch(this.kind) {
      case 0:
        return tq3.c5(this.source);
      case 1:
        return tq3.d5(this.source);
      case 2:
        return tq3.e5(this.source);
      case 3:
        return tq3.f5(this.source);
      case 4:
        return tq3.g5(this.source);
      case 5:
        return tq3.q1(this.source);
      case 6:
        return tq3.h5(this.source);
      case 7:
        return tq3.i5(this.source);
      case 8:
        return tq3.j5(this.source);
      case 9:
        return tq3.k5(this.source);
      case 10:
        return tq3.F(this.source);
      case 11:
        return tq3.l5(this.source);
      case 12:
        return tq3.m5(this.source);
      case 13:
        return tq3.n5(this.source);
      case 14:
        return tq3.o5(this.source);
      case 15:
        return tq3.p5(this.source);
      case 16:
        return tq3.r1(this.source);
      case 17:
        return tq3.q5(this.source);
      case 18:
        return tq3.r5(this.source);
      case 19:
        return tq3.v5(this.source);
      case 20:
        return tq3.w5(this.source);
      case 21:
        return tq3.x5(this.source);
      case 22:
        return tq3.G(this.source);
      case 23:
        return tq3.y5(this.source);
      case 24:
        return tq3.z5(this.source);
      case 25:
        return tq3.A5(this.source);
      case 26:
        return tq3.s5(this.source);
      case 27:
        return tq3.s1(this.source);
      case 28:
        return tq3.t5(this.source);
      default:
        return tq3.u5(this.source);
    }
  }
}
