/*
 * Resolves either an int or a String against the Session captured at construction.
 */
package app.callbacks;

import app.functions.DataProducer;

import yads.Session;
import yads.SessionOps;

/** Forwards an int (kind 0) or a String (other kinds) to SessionOps. */
public final class ValueForwarder implements DataProducer {
    public final int kind;
    public final Session target;

    public ValueForwarder(Session session, int kind) {
        this.kind = kind;
        this.target = session;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            // Unboxing throws NullPointerException on null; any other kind requires a String
            // value.
            case 0: return SessionOps.resolveInt(this.target, ((Integer) value).intValue());
            default: return SessionOps.resolveText(this.target, (String) value);
        }
    }
}
