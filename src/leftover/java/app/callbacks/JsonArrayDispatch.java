/*
 * Turns a JSONArray into a JsonCodec.encode call, with a Ctx, name and extra object fixed at
 * construction.
 */
package app.callbacks;

import org.json.JSONArray;

import app.functions.DataProducer;

import yads.Ctx;
import yads.JsonCodec;

public final class JsonArrayDispatch implements DataProducer {
    public final int kind;
    public final Ctx ctx;
    public final String name;
    public final Object extra;

    public JsonArrayDispatch(int kind, Ctx ctx, String name, Object extra) {
        this.kind = kind;
        this.ctx = ctx;
        this.name = name;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object value) {
        Object localExtra = this.extra;
        // kind does not select a branch here. It is forwarded as the first argument to
        // JsonCodec.encode. The value must be a JSONArray.
        return JsonCodec.encode(this.kind, this.ctx, this.name, localExtra, (JSONArray) value);
    }
}
