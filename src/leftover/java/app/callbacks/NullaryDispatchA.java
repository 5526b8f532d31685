/*
 * Lazily runs one of three Provider operations on a captured Provider each time it is invoked.
 */
package app.callbacks;

import app.functions.NoArgCallback;

import yads.Provider;

/** No-argument callback; kind selects the Provider call. */
public final class NullaryDispatchA implements NoArgCallback {
    public final int kind;
    public final Provider provider;

    public NullaryDispatchA(Provider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        // 0 loads, 1 reloads, any other value fetches. Each call returns that operation's result.
        switch (this.kind) {
            case 0: return Provider.load(this.provider);
            case 1: return Provider.reload(this.provider);
            default: return Provider.fetch(this.provider);
        }
    }
}
