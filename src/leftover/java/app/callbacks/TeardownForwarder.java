/*
 * Stateless EventListener that hands each Event to the static EventHub.process.
 */
package app.callbacks;

import yads.Event;
import yads.EventHub;
import yads.EventListener;

public final class TeardownForwarder implements EventListener {

    @Override
    public void onEvent(Event event) {
        EventHub.process(event);
    }
}
