/*
 * Defers one of thirty static tq3 methods behind a no-argument callback, chosen by kind and
 * applied to the stored tq3 source. Each invoke calls the chosen method again rather than reusing
 * an earlier result.
 */
package app.callbacks;

import functions.NoArgCallback;
import yads.tq3;

public final class TqCallSwitch implements NoArgCallback {
  /**
   * Final, so an instance always calls the same method. Two instances sharing a source but
   * differing in kind call different methods.
   */
  public final int kind;

  public final tq3 source;

  public TqCallSwitch(tq3 source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    // Kinds 0 to 28 each have their own case, and 29 or any other value, including negatives,
    // falls to the default. For example, kind 13 returns tq3.y(source), while kind 30 or -1
    // returns tq3.c4(source), just like 29.
    switch(this.kind) {
      case 0:
        return tq3.F3(this.source);
      case 1:
        return tq3.x(this.source);
      case 2:
        return tq3.G3(this.source);
      case 3:
        return tq3.H3(this.source);
      case 4:
        return tq3.I3(this.source);
      case 5:
        return tq3.J3(this.source);
      case 6:
        return tq3.p1(this.source);
      case 7:
        return tq3.K3(this.source);
      case 8:
        return tq3.L3(this.source);
      case 9:
        return tq3.M3(this.source);
      case 10:
        return tq3.N3(this.source);
      case 11:
        return tq3.O3(this.source);
      case 12:
        return tq3.P3(this.source);
      case 13:
        return tq3.y(this.source);
      case 14:
        return tq3.Q3(this.source);
      case 15:
        return tq3.R3(this.source);
      case 16:
        return tq3.S3(this.source);
      case 17:
        return tq3.u0(this.source);
      case 18:
        return tq3.T3(this.source);
      case 19:
        return tq3.U3(this.source);
      case 20:
        return tq3.V3(this.source);
      case 21:
        return tq3.W3(this.source);
      case 22:
        return tq3.X3(this.source);
      case 23:
        return tq3.Y3(this.source);
      case 24:
        return tq3.Z3(this.source);
      case 25:
        return tq3.z(this.source);
      case 26:
        return tq3.a4(this.source);
      case 27:
        return tq3.b4(this.source);
      case 28:
        return tq3.v0(this.source);
      default:
        return tq3.c4(this.source);
    }
  }
}
