/*
 * Relays a menu item click to the static zs0.a with the source, state, spec, binder and position
 * captured at construction, plus the clicked item.
 */
package app.callbacks;

import android.view.MenuItem;

import yads.bt0;
import yads.fs2;
import yads.ur0;
import yads.vq0;
import yads.zs0;

public final class MenuItemClickForwarder implements MenuItem.OnMenuItemClickListener {
  public final vq0 source;

  public final ur0 state;

  public final fs2 spec;

  public final bt0 binder;

  public final int position;

  public MenuItemClickForwarder(vq0 source, ur0 state, fs2 spec, bt0 binder, int position) {
    this.source = source;
    this.state = state;
    this.spec = spec;
    this.binder = binder;
    this.position = position;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    bt0 binder = this.binder;
    int position = this.position;
    // The boolean from zs0.a is returned unchanged. Android treats true as the click being
    // handled, so no further handling runs for that item.
    return zs0.a(this.source, this.state, this.spec, binder, position, item);
  }
}
