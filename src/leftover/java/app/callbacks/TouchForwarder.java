/*
 * Adapts a two-argument callback to bt0.b. It takes a view and a motion event as untyped arguments
 * and adds the binder, target, view and two lists captured at construction.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import functions.TwoArgCallback;
import yads.bt0;
import yads.tt;

public final class TouchForwarder implements TwoArgCallback {
  public final bt0 binder;

  public final tt target;

  public final View view;

  public final List items;

  public final List otherItems;

  public TouchForwarder(bt0 binder, tt target, View view, List items, List otherItems) {
    this.binder = binder;
    this.target = target;
    this.view = view;
    this.items = items;
    this.otherItems = otherItems;
  }

  @Override
  public final Object invoke(Object touchedView, Object event) {
    // Both arguments are cast, so passing anything other than a View followed by a MotionEvent
    // throws ClassCastException.
    return bt0.b(this.binder, this.target, this.view, this.items, this.otherItems, (View)touchedView, (MotionEvent)event);
  }
}
