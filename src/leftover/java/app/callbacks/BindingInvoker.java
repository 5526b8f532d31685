/*
 * Packs the arguments for one of two static bt0.a overloads into a no-argument callback, so the
 * call can run later when invoke is reached. Each constructor fixes kind and stores its arguments
 * in shared Object fields. invoke casts those fields back to the types that constructor accepted.
 */
package app.callbacks;

import android.view.View;

import java.util.List;

import functions.NoArgCallback;
import yads.as2;
import yads.bt0;
import yads.fs2;
import yads.nr4;
import yads.tt;
import yads.vq0;
import yads.xr0;

public final class BindingInvoker implements NoArgCallback {
  /**
   * Set only by the constructors: 0 for the list-and-String overload, 1 for the tt-based one.
   * invoke treats any value other than 0 as 1.
   */
  public final int kind;

  public final Object payload;

  public final Object spec;

  public final Object key;

  public final bt0 binder;

  public final Object extra;

  public final View view;

  public BindingInvoker(List payload, fs2 spec, String key, bt0 binder, vq0 extra, View view) {
    this.kind = 0;
    this.payload = payload;
    this.spec = spec;
    this.key = key;
    this.binder = binder;
    this.extra = extra;
    this.view = view;
  }

  public BindingInvoker(bt0 binder, tt payload, View view, xr0 spec, as2 key, nr4 extra) {
    this.kind = 1;
    this.binder = binder;
    this.payload = payload;
    this.view = view;
    this.spec = spec;
    this.key = key;
    this.extra = extra;
  }

  @Override
  public final Object invoke() {
    switch(this.kind) {
      case 0:
        return bt0.a((List)this.payload, (fs2)this.spec, (String)this.key, this.binder, (vq0)this.extra, this.view);
      default:
        return bt0.a(this.binder, (tt)this.payload, this.view, (xr0)this.spec, (as2)this.key, (nr4)this.extra);
    }
  }
}
