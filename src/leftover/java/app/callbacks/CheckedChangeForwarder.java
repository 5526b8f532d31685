/*
 * Relays a compound button's checked-state change to the static zt5.a, together with the handler
 * and item fixed at construction; the listener keeps no other state.
 */
package app.callbacks;

import android.widget.CompoundButton;

import yads.th0;
import yads.zt5;

public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
  public final zt5 handler;

  public final th0 item;

  public CheckedChangeForwarder(zt5 handler, th0 item) {
    this.handler = handler;
    this.item = item;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    zt5.a(this.handler, this.item, button, isChecked);
  }
}
