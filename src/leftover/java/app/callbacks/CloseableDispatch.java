/*
 * Releasable whose close() replays one Registry.register call with two lists, a Registry and a
 * DataProducer captured at construction.
 */
package app.callbacks;

import java.util.ArrayList;

import app.functions.DataProducer;

import yads.Registry;
import yads.Releasable;

public final class CloseableDispatch implements Releasable {
    public final ArrayList first;
    public final ArrayList second;
    public final Registry registry;
    public final DataProducer producer;

    public CloseableDispatch(ArrayList first, ArrayList second, Registry registry, DataProducer producer) {
        this.first = first;
        this.second = second;
        this.registry = registry;
        this.producer = producer;
    }

    @Override
    public final void close() {
        ArrayList localSecond = this.second;
        // Argument order is first list, second list, registry, producer. Each close() call makes
        // one register call with the same captured objects.
        Registry.register(this.first, localSecond, this.registry, this.producer);
    }
}
