/*
 * Adapts Binder's two bind calls to the two-argument BiFactory shape, capturing the Binder and
 * Owner so callers supply only the View and Params.
 */
package app.callbacks;

import android.view.View;

import app.functions.BiFactory;

import yads.Binder;
import yads.Owner;
import yads.Params;

public final class BiViewDispatch implements BiFactory {
    public final int kind;
    public final Binder binder;
    public final Owner owner;

    public BiViewDispatch(Binder binder, Owner owner, int kind) {
        this.kind = kind;
        this.binder = binder;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // Kind 0 binds eagerly and any other kind lazily. arg0 must be a View and arg1 a Params,
        // or the cast throws ClassCastException.
        switch (this.kind) {
            case 0: return Binder.bindEager(this.binder, this.owner, (View) arg0, (Params) arg1);
            default: return Binder.bindLazy(this.binder, this.owner, (View) arg0, (Params) arg1);
        }
    }
}
