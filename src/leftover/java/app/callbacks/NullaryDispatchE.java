/*
 * Wraps or unwraps a captured Wrapper each time it is invoked.
 */
package app.callbacks;

import app.functions.NoArgCallback;

import yads.Wrapper;

/** No-argument callback; kind selects the Wrapper call. */
public final class NullaryDispatchE implements NoArgCallback {
    public final int kind;
    public final Wrapper wrapper;

    public NullaryDispatchE(Wrapper wrapper, int kind) {
        this.kind = kind;
        this.wrapper = wrapper;
    }

    @Override
    public final Object invoke() {
        // 0 returns Wrapper.unwrap; any other value returns Wrapper.wrap.
        switch (this.kind) {
            case 0: return Wrapper.unwrap(this.wrapper);
            default: return Wrapper.wrap(this.wrapper);
        }
    }
}
