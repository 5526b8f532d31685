/*
 * Function that holds only a selector, which picks one of thirty static routines to apply to the
 * argument. Most routines take the argument as Object. The others cast it first, so an argument of
 * the wrong type fails in invoke itself with ClassCastException.
 */
package app.callbacks;

import java.lang.ref.WeakReference;
import java.util.Map;

import yads.l20;
import yads.th1;
import yads.tr1;
import yads.tx1;
import yads.tz1;
import yads.u13;
import yads.u62;
import yads.uq3;
import yads.uu0;
import yads.uw2;
import yads.ux0;
import yads.v20;
import yads.vg2;
import yads.vh0;
import yads.vi1;
import yads.vj;
import yads.w13;

public final class ValueConverter implements functions.DataProducer {
    public final int selector;

    public ValueConverter(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 5, 6 and 28 cast to String, 10 to w13, 18 to Map.Entry, 20 and 21 to
        // WeakReference, and 22 to l20. null passes all of these casts.
        switch (this.selector) {
            case 0:
                return th1.a(obj);
            case 1:
                return th1.b(obj);
            case 2:
                return th1.c(obj);
            case 3:
                return th1.d(obj);
            case 4:
                return th1.e(obj);
            case 5:
                return tr1.a((String) obj);
            case 6:
                return tx1.a((String) obj);
            case 7:
                return tz1.a(obj);
            case 8:
                return tz1.b(obj);
            case 9:
                return tz1.c(obj);
            case 10:
                return u13.a((w13) obj);
            case 11:
                return u62.a(obj);
            case 12:
                return u62.b(obj);
            case 13:
                return u62.c(obj);
            case 14:
                return u62.d(obj);
            case 15:
                return u62.e(obj);
            case 16:
                return uq3.b(obj);
            case 17:
                return uu0.a(obj);
            case 18:
                return uw2.a((Map.Entry) obj);
            case 19:
                return ux0.a(obj);
            case 20:
                return yads.v1_2.a((WeakReference) obj);
            case 21:
                return yads.v1_2.b((WeakReference) obj);
            case 22:
                return v20.a((l20) obj);
            case 23:
                return vg2.a(obj);
            case 24:
                return vg2.b(obj);
            case 25:
                return vg2.c(obj);
            case 26:
                return vg2.d(obj);
            case 27:
                // only null is accepted here
                if (obj != null) {
                    throw new ClassCastException();
                }
                // The routine always receives the null literal, never the caller's object.
                return vh0.a(null);
            case 28:
                return vi1.a((String) obj);
            default:
                // Every selector outside 0 to 28 lands here and unboxes a Float, so null throws
                // NullPointerException and a Double throws ClassCastException.
                return vj.a(((Float) obj).floatValue());
        }
    }
}
