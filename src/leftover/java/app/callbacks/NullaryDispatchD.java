/*
 * Takes from or inspects a captured Pool each time it is invoked.
 */
package app.callbacks;

import app.functions.NoArgCallback;

import yads.Pool;

/** No-argument callback; kind selects the Pool call. */
public final class NullaryDispatchD implements NoArgCallback {
    public final int kind;
    public final Pool pool;

    public NullaryDispatchD(Pool pool, int kind) {
        this.kind = kind;
        this.pool = pool;
    }

    @Override
    public final Object invoke() {
        // 0 calls Pool.take; any other value calls Pool.peek, both on the same pool.
        switch (this.kind) {
            case 0: return Pool.take(this.pool);
            default: return Pool.peek(this.pool);
        }
    }
}
