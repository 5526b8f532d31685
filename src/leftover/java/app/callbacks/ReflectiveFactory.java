/*
 * Implements six interfaces on one object. The selector picks the routine in a(), a(Bundle) and
 * a(Object). a(List) and b always make the same call, and a(Exception) has an empty body. Case
 * values in the three switches do not overlap, so a selector listed in one switch takes the
 * default of the others.
 */
package app.callbacks;

import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import yads.bt2;
import yads.jv;
import yads.kv;
import yads.l66;
import yads.st3;
import yads.ws2;
import yads.xk0;
import yads.z25;
import yads.z35;
import yads.z51;
import yads.z5_2;
import yads.z71;
import yads.zg1;
import yads.zk0;

public final class ReflectiveFactory implements bt2, jv, l66, st3, xk0, callbacks.ErrorCallback {
    public final int selector;

    public ReflectiveFactory(int selector) {
        this.selector = selector;
    }

    /**
     * The reflective exceptions declared here are not caught, so they reach the caller.
     */
    @Override
    public Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.selector) {
            // Only 15 selects zk0.c. All other selectors get zk0.d.
            case 15:
                return zk0.c();
            default:
                return zk0.d();
        }
    }

    @Override
    public kv a(Bundle bundle) {
        switch (this.selector) {
            case 1:
                return z35.a(bundle);
            default:
                return z5_2.a(bundle);
        }
    }

    /**
     * Empty body, so an exception passed in has no effect.
     */
    @Override
    public void a(Exception exc) {
    }

    @Override
    public boolean a(Object obj) {
        // Only selector 4 passes a boxed Long, so null reaches z51.b. All other cases unbox, and a
        // null argument throws NullPointerException there.
        switch (this.selector) {
            case 3:
                return z51.a(((Long) obj).longValue());
            case 4:
                return z51.b((Long) obj);
            case 5:
                return z71.a(((Long) obj).longValue());
            case 6:
                return z71.b(((Long) obj).longValue());
            case 7:
                // Selectors 7 and 8 both call zg1.a, but reach its double and long overloads. A
                // Long given to 7 throws ClassCastException.
                return zg1.a(((Double) obj).doubleValue());
            case 8:
                return zg1.a(((Long) obj).longValue());
            case 9:
                return zg1.b(((Long) obj).longValue());
            case 10:
                return zg1.c(((Long) obj).longValue());
            case 11:
                return zg1.d(((Long) obj).longValue());
            case 12:
                return zg1.e(((Long) obj).longValue());
            default:
                return zg1.f(((Long) obj).longValue());
        }
    }

    @Override
    public boolean a(List list) {
        return zg1.a(list);
    }

    @Override
    public ws2[] b() {
        return z25.a();
    }
}
