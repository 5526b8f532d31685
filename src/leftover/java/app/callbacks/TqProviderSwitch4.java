/*
 * Defers one of thirty static tq3 methods behind a no-argument callback, with kind deciding which
 * one runs against the stored source. Each invoke calls that method again, so no result is held
 * between calls.
 */
package app.callbacks;

import functions.NoArgCallback;
import yads.tq3;

public final class TqProviderSwitch4 implements NoArgCallback {
  /**
   * Final, so an instance keeps the method chosen at construction. Instances with the same source
   * but different kinds reach different methods.
   */
  public final int kind;

  public final tq3 source;

  public TqProviderSwitch4(tq3 source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    // Kinds 0 to 28 each select a distinct case, and every other value uses the default. For
    // example, kind 4 returns tq3.H(source) and kind 8 returns tq3.t1(source), while kind 29 or -3
    // returns tq3.W5(source).
    switch(this.kind) {
      case 0:
        return tq3.E5(this.source);
      case 1:
        return tq3.F5(this.source);
      case 2:
        return tq3.G5(this.source);
      case 3:
        return tq3.B5(this.source);
      case 4:
        return tq3.H(this.source);
      case 5:
        return tq3.C5(this.source);
      case 6:
        return tq3.D5(this.source);
      case 7:
        return tq3.K5(this.source);
      case 8:
        return tq3.t1(this.source);
      case 9:
        return tq3.L5(this.source);
      case 10:
        return tq3.M5(this.source);
      case 11:
        return tq3.H5(this.source);
      case 12:
        return tq3.I5(this.source);
      case 13:
        return tq3.J5(this.source);
      case 14:
        return tq3.N5(this.source);
      case 15:
        return tq3.O5(this.source);
      case 16:
        return tq3.I(this.source);
      case 17:
        return tq3.P5(this.source);
      case 18:
        return tq3.Q5(this.source);
      case 19:
        return tq3.u1(this.source);
      case 20:
        return tq3.R5(this.source);
      case 21:
        return tq3.S5(this.source);
      case 22:
        return tq3.T5(this.source);
      case 23:
        return tq3.U5(this.source);
      case 24:
        return tq3.V5(this.source);
      case 25:
        return tq3.Z5(this.source);
      case 26:
        return tq3.a6(this.source);
      case 27:
        return tq3.b6(this.source);
      case 28:
        return tq3.J(this.source);
      default:
        return tq3.W5(this.source);
    }
  }
}
