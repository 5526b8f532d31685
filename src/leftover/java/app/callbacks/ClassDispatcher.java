/*
 * Maps a selector, fixed at construction, to one of thirty static single-argument routines, so one
 * class can stand in for many different functions.DataProducer callbacks. invoke forwards its
 * argument and returns the routine's result unchanged. The object keeps no state besides the
 * selector.
 */
package app.callbacks;

import yads.ec1;
import yads.ee2;
import yads.ef1;
import yads.ev0;
import yads.f11;
import yads.f81;
import yads.fd1;
import yads.fi1;
import yads.fr1;
import yads.g12;
import yads.gf0;
import yads.gi;
import yads.gl1;
import yads.gz2;
import yads.h11;
import yads.h22;
import yads.h32;

public final class ClassDispatcher implements functions.DataProducer {
    /**
     * Read on every call. It is final, so one instance always routes to the same routine.
     */
    public final int selector;

    public ClassDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object obj) {
        // Values 0 to 28 each map to one routine. Cases 4, 5, 6, 11 and 25 cast to String, and 12
        // and 24 cast to data.Record, so an argument of the wrong type throws ClassCastException
        // here, while null passes the cast and reaches the routine.
        switch (this.selector) {
            case 0:
                return ec1.a(obj);
            case 1:
                return ee2.a(obj);
            case 2:
                return ef1.a(obj);
            case 3:
                return ev0.a(obj);
            case 4:
                return f11.a((String) obj);
            case 5:
                return f81.a((String) obj);
            case 6:
                return fd1.a((String) obj);
            case 7:
                return fi1.a(obj);
            case 8:
                return fi1.b(obj);
            case 9:
                return fi1.c(obj);
            case 10:
                return fr1.a(obj);
            case 11:
                return g12.a((String) obj);
            case 12:
                return gf0.a((data.Record) obj);
            case 13:
                return gi.a(obj);
            case 14:
                return gl1.a(obj);
            case 15:
                return gl1.b(obj);
            case 16:
                return gl1.c(obj);
            case 17:
                return gl1.d(obj);
            case 18:
                return gl1.e(obj);
            case 19:
                return gl1.f(obj);
            case 20:
                return gl1.g(obj);
            case 21:
                return gl1.h(obj);
            case 22:
                return gl1.i(obj);
            case 23:
                return gl1.j(obj);
            case 24:
                return gz2.a((data.Record) obj);
            case 25:
                return h11.a((String) obj);
            case 26:
                return h22.a(obj);
            case 27:
                return h22.b(obj);
            case 28:
                return h22.c(obj);
            // Any selector outside 0 to 28 is not rejected and lands here.
            default:
                return h32.a(obj);
        }
    }
}
