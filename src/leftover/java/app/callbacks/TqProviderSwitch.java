/*
 * Defers one of thirty static tq3 methods behind a no-argument callback, picked by kind and always
 * applied to the same stored source. Nothing is cached, so every invoke runs the selected method
 * anew.
 */
package app.callbacks;

import functions.NoArgCallback;
import yads.tq3;

public final class TqProviderSwitch implements NoArgCallback {
  /**
   * The only selector between methods. It is final, so the choice made at construction holds for
   * the instance's lifetime.
   */
  public final int kind;

  public final tq3 source;

  public TqProviderSwitch(tq3 source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    // Each of kinds 0 to 28 maps to its own method, and every other int takes the default. For
    // example, kind 7 returns tq3.A(source) and kind 9 returns tq3.w0(source), while kind 29, 100
    // or -5 all return tq3.H4(source).
    switch(this.kind) {
      case 0:
        return tq3.d4(this.source);
      case 1:
        return tq3.e4(this.source);
      case 2:
        return tq3.f4(this.source);
      case 3:
        return tq3.g4(this.source);
      case 4:
        return tq3.h4(this.source);
      case 5:
        return tq3.i4(this.source);
      case 6:
        return tq3.j4(this.source);
      case 7:
        return tq3.A(this.source);
      case 8:
        return tq3.k4(this.source);
      case 9:
        return tq3.w0(this.source);
      case 10:
        return tq3.l4(this.source);
      case 11:
        return tq3.m4(this.source);
      case 12:
        return tq3.q4(this.source);
      case 13:
        return tq3.r4(this.source);
      case 14:
        return tq3.s4(this.source);
      case 15:
        return tq3.n4(this.source);
      case 16:
        return tq3.o4(this.source);
      case 17:
        return tq3.p4(this.source);
      case 18:
        return tq3.w4(this.source);
      case 19:
        return tq3.B(this.source);
      case 20:
        return tq3.x0(this.source);
      case 21:
        return tq3.Z0(this.source);
      case 22:
        return tq3.x4(this.source);
      case 23:
        return tq3.y4(this.source);
      case 24:
        return tq3.C4(this.source);
      case 25:
        return tq3.D4(this.source);
      case 26:
        return tq3.E4(this.source);
      case 27:
        return tq3.F4(this.source);
      case 28:
        return tq3.G4(this.source);
      default:
        return tq3.H4(this.source);
    }
  }
}
