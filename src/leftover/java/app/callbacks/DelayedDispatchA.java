/*
 * Holds a Pipeline with its Query, Scope and Options, and applies one of six Pipeline operations
 * to each value it receives.
 */
package app.callbacks;

import app.functions.DataProducer;

import yads.Options;
import yads.Pipeline;
import yads.Query;
import yads.Scope;

/** Passes a value to one of the Pipeline calls; kind selects which. */
public final class DelayedDispatchA implements DataProducer {
    /**
     * 0 search, 1 filter, 2 sort, 3 group, 4 count; any other value, including negatives, runs
     * runMerge.
     */
    public final int kind;
    public final Pipeline pipeline;
    public final Query query;
    public final Scope scope;
    public final Options options;

    public DelayedDispatchA(Pipeline pipeline, Query query, Scope scope, Options options, int kind) {
        this.kind = kind;
        this.pipeline = pipeline;
        this.query = query;
        this.scope = scope;
        this.options = options;
    }

    @Override
    public final Object invoke(Object value) {
        // Every branch passes the captured objects and the incoming value unchanged and in the
        // same order. For example, kind 3 returns Pipeline.runGroup(pipeline, query, scope,
        // options, value).
        switch (this.kind) {
            case 0: { return Pipeline.runSearch(this.pipeline, this.query, this.scope, this.options, value); }
            case 1: { return Pipeline.runFilter(this.pipeline, this.query, this.scope, this.options, value); }
            case 2: { return Pipeline.runSort(this.pipeline, this.query, this.scope, this.options, value); }
            case 3: { return Pipeline.runGroup(this.pipeline, this.query, this.scope, this.options, value); }
            case 4: { return Pipeline.runCount(this.pipeline, this.query, this.scope, this.options, value); }
            default: { return Pipeline.runMerge(this.pipeline, this.query, this.scope, this.options, value); }
        }
    }
}
