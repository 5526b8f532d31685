/*
 * Runs one of two Matcher calls with a captured Filter against each Input it receives.
 */
package app.callbacks;

import app.functions.DataProducer;

import yads.Filter;
import yads.Input;
import yads.Matcher;

public final class ResultDispatch implements DataProducer {
    public final int kind;
    public final Filter filter;

    public ResultDispatch(Filter filter, int kind) {
        this.kind = kind;
        this.filter = filter;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            // Kind 0 uses matchA and any other kind matchB. The input must be an Input, or the
            // cast throws ClassCastException.
            case 0: return Matcher.matchA(this.filter, (Input) input);
            default: return Matcher.matchB(this.filter, (Input) input);
        }
    }
}
