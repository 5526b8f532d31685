/*
 * Captures the full argument set for PopupHelper.showFull when built. On each visibility change it
 * replays that call with the captured values plus the flag it receives, so the popup's inputs are
 * frozen at construction.
 */
package app.callbacks;

import android.view.View;

import yads.Anchor;
import yads.Callback;
import yads.Ctx;
import yads.Owner;
import yads.Params;
import yads.PopupConfig;
import yads.PopupHelper;
import yads.PopupState;
import yads.Scope;
import yads.Sizing;

public final class VisibilityChangeForwarder implements Callback {
    public final Sizing sizing;
    public final View view;
    public final PopupHelper popupHelper;
    public final Ctx ctx;
    public final PopupConfig config;
    /**
     * Stored as a primitive, so later changes elsewhere cannot alter the value this callback
     * passes.
     */
    public final boolean focusable;
    public final PopupState state;
    public final Anchor anchor;
    public final View anchorView;
    public final Scope scope;
    public final Owner owner;
    public final Params params;

    public VisibilityChangeForwarder(Sizing sizing, View view, PopupHelper popupHelper, Ctx ctx, PopupConfig config, boolean focusable, PopupState state, Anchor anchor, View anchorView, Scope scope, Owner owner, Params params) {
        this.sizing = sizing;
        this.view = view;
        this.popupHelper = popupHelper;
        this.ctx = ctx;
        this.config = config;
        this.focusable = focusable;
        this.state = state;
        this.anchor = anchor;
        this.anchorView = anchorView;
        this.scope = scope;
        this.owner = owner;
        this.params = params;
    }

    /**
     * wasActive is the only input that varies between calls; every other argument comes from the
     * fields set in the constructor.
     */
    @Override
    public final void onVisibilityChanged(boolean wasActive) {
        Sizing localSizing = this.sizing;
        View localView = this.view;
        PopupHelper localPopupHelper = this.popupHelper;
        Ctx localCtx = this.ctx;
        PopupConfig localConfig = this.config;
        boolean localFocusable = this.focusable;
        PopupState localState = this.state;
        Anchor localAnchor = this.anchor;
        View localAnchorView = this.anchorView;
        Scope localScope = this.scope;
        Owner localOwner = this.owner;
        Params localParams = this.params;
        // Arguments keep the constructor's order with wasActive appended last. Reordering the
        // constructor parameters without matching this call would shift the values passed to
        // showFull. The locals copy the fields and do not change them.
        PopupHelper.showFull(localSizing, localView, localPopupHelper, localCtx, localConfig, localFocusable, localState, localAnchor, localAnchorView, localScope, localOwner, localParams, wasActive);
    }
}
