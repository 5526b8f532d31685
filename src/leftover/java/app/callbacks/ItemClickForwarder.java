/*
 * Relays an adapter item click, including position and row id, to the static ni5.a along with the
 * owner and item captured when the listener was created.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import yads.mi5;
import yads.ni5;

public final class ItemClickForwarder implements AdapterView.OnItemClickListener {
  public final ni5 owner;

  public final mi5 item;

  public ItemClickForwarder(ni5 owner, mi5 item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    ni5.a(this.owner, this.item, parent, view, position, id);
  }
}
