/*
 * Two constructors pick the mode, and the shared untyped fields are cast back in invoke to the
 * types that the chosen constructor stored.
 */
package app.callbacks;

import java.util.ArrayList;

import org.json.JSONArray;

import app.functions.DataProducer;

import yads.Ctx;
import yads.JsonCodec;
import yads.Session;
import yads.SessionOps;

/** Kind 0 decodes a JSONArray; kind 1 resolves a String against a list of items. */
public final class JsonDispatch implements DataProducer {
    /**
     * Set only by the constructor used, never passed in: 0 from the Ctx one, 1 from the list one.
     */
    public final int kind;
    /**
     * Passed through in both modes as the numeric argument of the target call.
     */
    public final int code;
    /**
     * Holds the Ctx in kind 0 and the ArrayList in kind 1. second holds the name String or the
     * Session in the same way.
     */
    public final Object first;
    public final Object second;

    public JsonDispatch(int code, Ctx ctx, String name) {
        this.kind = 0;
        this.code = code;
        this.first = ctx;
        this.second = name;
    }

    public JsonDispatch(ArrayList items, int code, Session session) {
        this.kind = 1;
        this.first = items;
        this.code = code;
        this.second = session;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: return JsonCodec.decode(this.code, (Ctx) this.first, (String) this.second, (JSONArray) value);
            // Any kind other than 0 lands here, and the value must be a String.
            default: return SessionOps.resolveList((ArrayList) this.first, this.code, (Session) this.second, (String) value);
        }
    }
}
