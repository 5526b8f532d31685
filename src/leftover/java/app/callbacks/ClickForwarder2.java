/*
 * Relays a view click to the static bt0.b with the asset, target, binder, view and list captured
 * when the listener was built.
 */
package app.callbacks;

import android.view.View;

import java.util.List;

import yads.as2;
import yads.bt0;
import yads.tt;

public final class ClickForwarder2 implements View.OnClickListener {
  public final as2 asset;

  public final tt target;

  public final bt0 binder;

  public final View view;

  public final List items;

  public ClickForwarder2(View view, as2 asset, tt target, bt0 binder, List items) {
    this.asset = asset;
    this.target = target;
    this.binder = binder;
    this.view = view;
    this.items = items;
  }

  @Override
  public final void onClick(View clicked) {
    View view = this.view;
    List items = this.items;
    // The stored view and the clicked view are passed separately, so bt0.b receives both the
    // captured view and whichever view fired the click.
    bt0.b(this.asset, this.target, this.binder, view, items, clicked);
  }
}
