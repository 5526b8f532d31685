/*
 * Disposable that hands its wrapped Resource to Releases.release each time dispose() is called.
 */
package app.callbacks;

import yads.Disposable;
import yads.Releases;
import yads.Resource;

public final class DisposableHolder implements Disposable {
    public final Resource holder;

    public DisposableHolder(Resource holder) {
        this.holder = holder;
    }

    public final void dispose() {
        Releases.release(this.holder);
    }
}
