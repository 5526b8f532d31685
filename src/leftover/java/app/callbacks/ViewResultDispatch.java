/*
 * Adapts Binder's hinted bind calls to the ViewBuilder interface, forwarding all five call
 * arguments unchanged to the Binder captured at construction.
 */
package app.callbacks;

import android.view.View;

import app.core.UnitValue;
import app.functions.ViewBuilder;

import yads.Binder;
import yads.Ctx;
import yads.Hint;
import yads.Params;
import yads.Scope;

public final class ViewResultDispatch implements ViewBuilder {
    public final int kind;
    public final Binder binder;

    public ViewResultDispatch(Binder binder, int kind) {
        this.kind = kind;
        this.binder = binder;
    }

    @Override
    public final UnitValue build(Ctx ctx, Scope scope, View view, Params params, Hint hint) {
        switch (this.kind) {
            // Here kind 0 is lazy and any other kind is eager, the reverse of BiViewDispatch,
            // where 0 is eager.
            case 0: return Binder.bindLazyHinted(this.binder, ctx, scope, view, params, hint);
            default: return Binder.bindEagerHinted(this.binder, ctx, scope, view, params, hint);
        }
    }
}
