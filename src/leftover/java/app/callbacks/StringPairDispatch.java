/*
 * Reads or writes a preference in a captured Prefs, taking the two String arguments of a BiFactory
 * call.
 */
package app.callbacks;

import app.functions.BiFactory;

import yads.Prefs;
import yads.Reader;
import yads.Writer;

public final class StringPairDispatch implements BiFactory {
    public final int kind;
    public final Prefs prefs;

    public StringPairDispatch(Prefs prefs, int kind) {
        this.kind = kind;
        this.prefs = prefs;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.kind) {
            // Kind 0 reads and any other kind writes. Both arguments are cast to String and passed
            // in the same order.
            case 0: return Reader.readPref(this.prefs, (String) arg0, (String) arg1);
            default: return Writer.writePref(this.prefs, (String) arg0, (String) arg1);
        }
    }
}
