/*
 * Defers one of five static calls behind a no-argument callback, keeping up to five arguments in
 * Object fields and choosing the call by kind. The general constructor takes kind from the caller
 * and suits cases 0, 1 and 4. The two typed constructors fix kind at 2 and 3. invoke casts each
 * field back to the type its call needs, so field contents must match the kind or a
 * ClassCastException is thrown.
 */
package app.callbacks;

import android.view.View;

import java.util.List;

import functions.NoArgCallback;
import support.Handle;
import yads.as2;
import yads.bt0;
import yads.c32;
import yads.fs2;
import yads.k32;
import yads.r02;
import yads.ti2;
import yads.tt;
import yads.uo2;
import yads.vq0;
import yads.x40;
import yads.yr2;

public final class MultiBinder implements NoArgCallback {
  public final int kind;

  public final Object receiver;

  public final Object source;

  public final Object target;

  public final Object payload;

  public final Object extra;

  /**
   * Parameter order differs from field order: extra comes before payload here, while the typed
   * constructors take them in other positions.
   */
  public MultiBinder(Object receiver, Object source, Object target, Object extra, Object payload, int kind) {
    this.kind = kind;
    this.receiver = receiver;
    this.source = source;
    this.target = target;
    this.extra = extra;
    this.payload = payload;
  }

  public MultiBinder(c32 receiver, vq0 source, fs2 target, List payload, k32 extra) {
    this.kind = 2;
    this.receiver = receiver;
    this.source = source;
    this.target = target;
    this.payload = payload;
    this.extra = extra;
  }

  /**
   * In this case receiver holds a View and source holds an r02 array, unlike the meaning those
   * fields have in cases 1 and 2.
   */
  public MultiBinder(r02[] source, ti2 target, vq0 extra, fs2 payload, View receiver) {
    this.kind = 3;
    this.source = source;
    this.target = target;
    this.extra = extra;
    this.payload = payload;
    this.receiver = receiver;
  }

  @Override
  public final Object invoke() {
    switch(this.kind) {
      case 0:
        return bt0.a((View)this.receiver, (as2)this.source, (tt)this.target, (bt0)this.extra, (List)this.payload);
      case 1:
        return c32.a((c32)this.receiver, (k32)this.source, (tt)this.target, (fs2)this.extra, (List)this.payload);
      case 2:
        return c32.a((c32)this.receiver, (vq0)this.source, (fs2)this.target, (List)this.payload, (k32)this.extra);
      case 3:
        return ti2.a((r02[])this.source, (ti2)this.target, (vq0)this.extra, (fs2)this.payload, (View)this.receiver);
      default:
        return yr2.a((x40)this.receiver, (yr2)this.source, (uo2)this.target, (fs2)this.extra, (Handle)this.payload);
    }
  }
}
