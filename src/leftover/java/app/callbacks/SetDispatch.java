/*
 * Applies a captured Set either to filter an Event through EventHub or to look up a Descriptor
 * through Index.
 */
package app.callbacks;

import java.util.Set;

import app.functions.DataProducer;

import yads.Descriptor;
import yads.Event;
import yads.EventHub;
import yads.Index;

public final class SetDispatch implements DataProducer {
    public final int kind;
    public final Set set;

    public SetDispatch(Set set, int kind) {
        this.kind = kind;
        this.set = set;
    }

    @Override
    public final Object invoke(Object value) {
        // The same set goes to both branches. Kind 0 casts the value to Event, and any other kind
        // casts it to Descriptor.
        switch (this.kind) {
            case 0: return EventHub.filter(this.set, (Event) value);
            default: return Index.lookup(this.set, (Descriptor) value);
        }
    }
}
