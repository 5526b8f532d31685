/*
 * Defers one of three calls until close(): detaching a name from a Registry, registering a list of
 * names with a Registry, or saving a name to a Store. The untyped fields hold different types per
 * kind, and close() casts them back.
 */
package app.callbacks;

import java.util.List;

import app.core.Handle;
import app.functions.DataProducer;
import app.functions.NoArgCallback;

import yads.Registry;
import yads.Releasable;
import yads.Store;

/** Releasable whose close() calls Registry or Store; kind selects which. */
public final class CloseableTask implements Releasable {
    /**
     * 0 detaches, 1 registers all, any other value saves to Store. The List constructor always
     * sets 1.
     */
    public final int kind;
    /**
     * A Registry for kinds 0 and 1, a Store for any other kind.
     */
    public final Object target;
    /**
     * A String for every kind except 1, where it holds the List of names.
     */
    public final Object name;
    /**
     * A DataProducer for kinds 0 and 1, a NoArgCallback otherwise.
     */
    public final Handle handle;

    /**
     * Arguments must match kind. A mismatch is not checked here and only shows up as
     * ClassCastException when close() runs.
     */
    public CloseableTask(Object target, String name, Handle handle, int kind) {
        this.kind = kind;
        this.target = target;
        this.name = name;
        this.handle = handle;
    }

    public CloseableTask(List names, Registry registry, DataProducer producer) {
        this.kind = 1;
        this.name = names;
        this.target = registry;
        this.handle = producer;
    }

    @Override
    public final void close() {
        switch (this.kind) {
            case 0: { String localName = (String) this.name; DataProducer localProducer = (DataProducer) this.handle; Registry.detach((Registry) this.target, localName, localProducer); return; }
            case 1: { Registry localRegistry = (Registry) this.target; DataProducer localProducer = (DataProducer) this.handle; Registry.registerAll((List) this.name, localRegistry, localProducer); return; }
            default: { String localName = (String) this.name; NoArgCallback localCallback = (NoArgCallback) this.handle; Store.save((Store) this.target, localName, localCallback); return; }
        }
    }
}
