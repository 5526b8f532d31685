/*
 * Binds a value into a captured TextView with two TextStyles and a Scope, through one of three
 * TextBinder calls.
 */
package app.callbacks;

import android.widget.TextView;

import app.functions.DataProducer;

import yads.Scope;
import yads.TextBinder;
import yads.TextStyle;

public final class TextDispatch implements DataProducer {
    public final int kind;
    public final TextView view;
    public final TextStyle primary;
    public final TextStyle secondary;
    public final Scope scope;

    public TextDispatch(TextView view, TextStyle primary, TextStyle secondary, Scope scope, int kind) {
        this.kind = kind;
        this.view = view;
        this.primary = primary;
        this.secondary = secondary;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            // Kind numbers do not follow the letter order: 0 calls bindB, 1 calls bindA and any
            // other value bindC. All three get the view, primary, secondary, scope and value in
            // that order.
            case 0: { TextStyle localSecondary = this.secondary; Scope localScope = this.scope; return TextBinder.bindB(this.view, this.primary, localSecondary, localScope, value); }
            case 1: { TextStyle localSecondary = this.secondary; Scope localScope = this.scope; return TextBinder.bindA(this.view, this.primary, localSecondary, localScope, value); }
            default: { TextStyle localSecondary = this.secondary; Scope localScope = this.scope; return TextBinder.bindC(this.view, this.primary, localSecondary, localScope, value); }
        }
    }
}
