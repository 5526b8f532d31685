/*
 * EventListener that passes each received Event to EventHub.dispatch on the hub captured at
 * construction.
 */
package app.callbacks;

import yads.Event;
import yads.EventHub;
import yads.EventListener;

public final class ReleaseForwarder implements EventListener {
    public final EventHub hub;

    public ReleaseForwarder(EventHub hub) {
        this.hub = hub;
    }

    @Override
    public void onEvent(Event event) {
        EventHub.dispatch(this.hub, event);
    }
}
