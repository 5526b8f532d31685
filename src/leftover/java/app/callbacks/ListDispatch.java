/*
 * Sends a List to JsonCodec.encodeList with a fixed first argument.
 */
package app.callbacks;

import java.util.List;

import app.functions.DataProducer;

import yads.JsonCodec;

/** Forwards a list to JsonCodec.encodeList. */
public final class ListDispatch implements DataProducer {
    public final int kind;

    public ListDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // kind is forwarded as that first argument, not used to branch. The value must be a List.
        return JsonCodec.encodeList(this.kind, (List) value);
    }
}
