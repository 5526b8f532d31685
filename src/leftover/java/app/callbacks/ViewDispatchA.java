/*
 * Binds an incoming value to a captured View through ListBinder, along with a Source, Scope and
 * Cache.
 */
package app.callbacks;

import android.view.View;

import app.functions.DataProducer;

import yads.Cache;
import yads.ListBinder;
import yads.Scope;
import yads.Source;

public final class ViewDispatchA implements DataProducer {
    public final int kind;
    /**
     * All five collaborators are fixed at construction, so each invoke differs only in the value
     * passed.
     */
    public final ListBinder listBinder;
    public final View view;
    public final Source source;
    public final Scope scope;
    public final Cache cache;

    public ViewDispatchA(ListBinder listBinder, View view, Source source, Scope scope, Cache cache, int kind) {
        this.kind = kind;
        this.listBinder = listBinder;
        this.view = view;
        this.source = source;
        this.scope = scope;
        this.cache = cache;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            // Kind 0 calls bindFirst and any other kind bindSecond. Both get the same arguments in
            // the same order, with the value last, and the locals are plain copies of the fields.
            case 0: { View localView = this.view; Source localSource = this.source; Scope localScope = this.scope; Cache localCache = this.cache; return ListBinder.bindFirst(this.listBinder, localView, localSource, localScope, localCache, value); }
            default: { View localView = this.view; Source localSource = this.source; Scope localScope = this.scope; Cache localCache = this.cache; return ListBinder.bindSecond(this.listBinder, localView, localSource, localScope, localCache, value); }
        }
    }
}
