/*
 * Closes by calling the static tp0.b() and keeps no state of its own.
 */
package app.callbacks;

import yads.tp0;

public final class NoOpCloseable implements tp0 {
    @Override
    public final void close() {
        tp0.b();
    }
}
