/*
 * Feeds a boxed Boolean into Toggler, either as the active flag (kind 0) or as the visibility flag
 * (any other kind).
 */
package app.callbacks;

import app.functions.DataProducer;

import yads.Toggler;

public final class BooleanDispatch implements DataProducer {
    public final int kind;
    public final Toggler toggler;

    public BooleanDispatch(Toggler toggler, int kind) {
        this.kind = kind;
        this.toggler = toggler;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            // Unboxing means a null value throws NullPointerException before Toggler is reached.
            case 0: return Toggler.setActive(this.toggler, ((Boolean) value).booleanValue());
            default: return Toggler.setVisible(this.toggler, ((Boolean) value).booleanValue());
        }
    }
}
