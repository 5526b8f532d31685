/*
 * Reads one of three Clock values from a captured Clock each time it is invoked.
 */
package app.callbacks;

import app.functions.NoArgCallback;

import yads.Clock;

/** No-argument callback; kind selects the Clock call. */
public final class NullaryDispatchB implements NoArgCallback {
    public final int kind;
    public final Clock clock;

    public NullaryDispatchB(Clock clock, int kind) {
        this.kind = kind;
        this.clock = clock;
    }

    @Override
    public final Object invoke() {
        // 0 returns now, 1 elapsed, and any other value returns ticks.
        switch (this.kind) {
            case 0: return Clock.now(this.clock);
            case 1: return Clock.elapsed(this.clock);
            default: return Clock.ticks(this.clock);
        }
    }
}
