/*
 * Captures five values and, when invoked, forwards them with the incoming value narrowed to hd3 to
 * the static jv1.a, returning its result.
 */
package app.callbacks;

import functions.DataProducer;
import yads.ao2;
import yads.hd3;
import yads.jv1;

public final class BoundSwitchFunction implements DataProducer {
    public final ao2 first;
    public final DataProducer second;
    public final jv1 third;
    public final int fourth;
    public final DataProducer fifth;

    public BoundSwitchFunction(ao2 first, DataProducer second, jv1 third, int fourth, DataProducer fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object data) {
        DataProducer dataProducer = fifth;
        // A non-hd3 argument throws ClassCastException here.
        return jv1.a(first, second, third, fourth, dataProducer, (hd3) data);
    }
}
