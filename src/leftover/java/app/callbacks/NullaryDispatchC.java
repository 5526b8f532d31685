/*
 * Queries the EventHub about a captured Event each time it is invoked.
 */
package app.callbacks;

import app.functions.NoArgCallback;

import yads.Event;
import yads.EventHub;

/** No-argument callback; kind selects the EventHub call. */
public final class NullaryDispatchC implements NoArgCallback {
    public final int kind;
    public final Event event;

    public NullaryDispatchC(Event event, int kind) {
        this.kind = kind;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        // 0 returns EventHub.pending for the event; any other value returns EventHub.drain.
        switch (this.kind) {
            case 0: return EventHub.pending(this.event);
            default: return EventHub.drain(this.event);
        }
    }
}
