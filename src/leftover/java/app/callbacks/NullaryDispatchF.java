/*
 * Runs one of eight Lifecycle operations on a captured Lifecycle when invoked, so each step can be
 * passed around as a no-argument callback.
 */
package app.callbacks;

import app.functions.NoArgCallback;

import yads.Lifecycle;

/** No-argument callback; kind selects the Lifecycle call. */
public final class NullaryDispatchF implements NoArgCallback {
    /**
     * 0 stop, 1 resume, 2 start, 3 init, 4 release, 5 create, 6 destroy; any other value runs
     * reset.
     */
    public final int kind;
    public final Lifecycle lifecycle;

    public NullaryDispatchF(Lifecycle lifecycle, int kind) {
        this.kind = kind;
        this.lifecycle = lifecycle;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0 returns null after calling stop, while every other kind returns whatever its
            // Lifecycle call returns.
            case 0: Lifecycle.stop(this.lifecycle); return null;
            case 1: return Lifecycle.resume(this.lifecycle);
            case 2: return Lifecycle.start(this.lifecycle);
            case 3: return Lifecycle.init(this.lifecycle);
            case 4: return Lifecycle.release(this.lifecycle);
            case 5: return Lifecycle.create(this.lifecycle);
            case 6: return Lifecycle.destroy(this.lifecycle);
            default: return Lifecycle.reset(this.lifecycle);
        }
    }
}
