/*
 * Relays hover events to the static bt0.a with the binder, target, view and two lists captured at
 * construction.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import yads.bt0;
import yads.tt;

public final class HoverForwarder implements View.OnHoverListener {
  public final bt0 binder;

  public final tt target;

  public final View view;

  public final List items;

  public final List otherItems;

  public HoverForwarder(bt0 binder, tt target, View view, List items, List otherItems) {
    this.binder = binder;
    this.target = target;
    this.view = view;
    this.items = items;
    this.otherItems = otherItems;
  }

  @Override
  public final boolean onHover(View hoveredView, MotionEvent event) {
    // The result comes straight from bt0.a. Under Android's hover contract, true marks the event
    // as consumed so it is not handled further.
    return bt0.a(this.binder, this.target, this.view, this.items, this.otherItems, hoveredView, event);
  }
}
