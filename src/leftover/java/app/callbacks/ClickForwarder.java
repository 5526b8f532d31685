/*
 * Forwards clicks to Dialogs together with the Item captured at construction, so one listener
 * class serves both buttons of an item.
 */
package app.callbacks;

import android.view.View;

import yads.Dialogs;
import yads.Item;

/** Forwards View.OnClickListener.onClick to Dialogs. */
public final class ClickForwarder implements View.OnClickListener {
    /**
     * 0 routes clicks to Dialogs.onPrimary, any other value to Dialogs.onSecondary. The same item
     * and clicked view go to both.
     */
    public final int kind;
    public final Dialogs dialogs;
    public final Item item;

    public ClickForwarder(Dialogs dialogs, Item item, int kind) {
        this.kind = kind;
        this.dialogs = dialogs;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: Dialogs.onPrimary(this.dialogs, this.item, view); return;
            default: Dialogs.onSecondary(this.dialogs, this.item, view); return;
        }
    }
}
