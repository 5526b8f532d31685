/*
 * Applies a paged Pipeline search or sort to an int page argument, using the Query, Scope and
 * Paging captured at construction.
 */
package app.callbacks;

import app.functions.DataProducer;

import yads.Options;
import yads.Paging;
import yads.Pipeline;
import yads.Query;
import yads.Scope;

/** Unboxes an int and passes it to one of the Pipeline calls; kind selects which. */
public final class IntDispatchA implements DataProducer {
    /**
     * 0 selects runSearchPaged; any other value selects runSortPaged.
     */
    public final int kind;
    public final Pipeline pipeline;
    public final Query query;
    public final Scope scope;
    public final Paging paging;

    public IntDispatchA(Pipeline pipeline, Query query, Scope scope, Paging paging, int kind) {
        this.kind = kind;
        this.pipeline = pipeline;
        this.query = query;
        this.scope = scope;
        this.paging = paging;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            // The Integer is unboxed, so null throws NullPointerException and a non-Integer throws
            // ClassCastException. Copying the fields into locals first does not change which
            // values are passed.
            case 0: { Query localQuery = this.query; Scope localScope = this.scope; Paging localPaging = this.paging; return Pipeline.runSearchPaged(this.pipeline, localQuery, localScope, localPaging, ((Integer) value).intValue()); }
            default: { Query localQuery = this.query; Scope localScope = this.scope; Paging localPaging = this.paging; return Pipeline.runSortPaged(this.pipeline, localQuery, localScope, localPaging, ((Integer) value).intValue()); }
        }
    }
}
