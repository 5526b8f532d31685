/*
 * Captures everything PopupHelper.show needs when the listener is built. When the PopupWindow is
 * dismissed, it makes that call with the stored values.
 */
package app.callbacks;

import android.view.View;
import android.widget.PopupWindow;

import yads.Anchor;
import yads.Ctx;
import yads.Owner;
import yads.PopupConfig;
import yads.PopupHelper;
import yads.PopupState;
import yads.Sizing;

/** Forwards PopupWindow.OnDismissListener.onDismiss to PopupHelper. */
public final class PopupDismissForwarder implements PopupWindow.OnDismissListener {
    /**
     * All eight fields are fixed at construction, so every dismissal passes the same helper,
     * config, owner, state, context, anchor view, anchor and sizing.
     */
    public final PopupHelper popupHelper;
    public final PopupConfig config;
    public final Owner owner;
    public final PopupState state;
    public final Ctx ctx;
    public final View anchorView;
    public final Anchor anchor;
    public final Sizing sizing;

    public PopupDismissForwarder(PopupHelper popupHelper, PopupConfig config, Owner owner, PopupState state, Ctx ctx, View anchorView, Anchor anchor, Sizing sizing) {
        this.popupHelper = popupHelper;
        this.config = config;
        this.owner = owner;
        this.state = state;
        this.ctx = ctx;
        this.anchorView = anchorView;
        this.anchor = anchor;
        this.sizing = sizing;
    }

    @Override
    public final void onDismiss() {
        Anchor localAnchor = this.anchor;
        Sizing localSizing = this.sizing;
        // Arguments keep constructor order. Nothing is read from the dismissed window itself, and
        // the locals are plain copies of the fields.
        PopupHelper.show(this.popupHelper, this.config, this.owner, this.state, this.ctx, this.anchorView, localAnchor, localSizing);
    }
}
