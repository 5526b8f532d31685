/*
 * Implements six callback interfaces on one object. The a overloads for Bundle, Object and List,
 * and b, switch on the selector; a(boolean) and invoke always make the same call. The case values
 * of those four switches do not overlap. A value missing from a switch takes that switch's
 * default, so selector 18 passed to a(Object) casts to Long and reaches gl1.b.
 */
package app.callbacks;

import android.os.Bundle;

import java.util.List;

import yads.bt2;
import yads.e92;
import yads.ee2;
import yads.ef1;
import yads.eg1;
import yads.eq2;
import yads.ew1;
import yads.f04;
import yads.f06;
import yads.f31;
import yads.f61;
import yads.fe;
import yads.fi1;
import yads.fq5;
import yads.fr1;
import yads.g06;
import yads.gl1;
import yads.iw4;
import yads.jv;
import yads.kv;
import yads.l66;
import yads.st3;
import yads.sv1;
import yads.tt3;
import yads.ws2;

public final class MultiTypeAdapter implements l66, st3, tt3, sv1, jv, bt2 {
    public final int selector;

    public MultiTypeAdapter(int selector) {
        this.selector = selector;
    }

    @Override
    public kv a(Bundle bundle) {
        // Only 14, 15 and 20 are listed. Any other selector, such as 0, builds the result with
        // g06.a.
        switch (this.selector) {
            case 14:
                return f04.a(bundle);
            case 15:
                return f06.a(bundle);
            case 20:
                return fq5.b(bundle);
            default:
                return g06.a(bundle);
        }
    }

    @Override
    public void a(boolean z) {
        ew1.a(z);
    }

    @Override
    public boolean a(Object obj) {
        // Each case casts to the box type its routine needs, so a Long given where Double is
        // expected throws ClassCastException. Cases 16, 22, 23 and 24 pass the boxed Double
        // itself, so null reaches those routines. Other numeric cases unbox, and there null throws
        // NullPointerException.
        switch (this.selector) {
            case 0:
                // Selectors 0 and 1 both call e92.a, reaching its double and long overloads
                // respectively.
                return e92.a(((Double) obj).doubleValue());
            case 1:
                return e92.a(((Long) obj).longValue());
            case 2:
                return e92.b(((Long) obj).longValue());
            case 3:
                return e92.c(((Long) obj).longValue());
            case 4:
                return e92.d(((Long) obj).longValue());
            case 5:
                return e92.e(((Long) obj).longValue());
            case 6:
                return e92.f(((Long) obj).longValue());
            case 7:
                return e92.g(((Long) obj).longValue());
            case 10:
                return ef1.a(((Long) obj).longValue());
            case 11:
                return eg1.a((String) obj);
            case 16:
                return f31.a((Double) obj);
            case 19:
                return fi1.a(((Double) obj).doubleValue());
            case 21:
                return fr1.a(((Double) obj).doubleValue());
            case 22:
                return fr1.b((Double) obj);
            case 23:
                return fr1.c((Double) obj);
            case 24:
                return fr1.d((Double) obj);
            case 27:
                return gl1.a(((Double) obj).doubleValue());
            case 28:
                return gl1.a(((Long) obj).longValue());
            default:
                return gl1.b(((Long) obj).longValue());
        }
    }

    @Override
    public boolean a(List list) {
        // Only 8 and 9 are listed. Every other selector uses f61.a.
        switch (this.selector) {
            case 8:
                return e92.a(list);
            case 9:
                return ee2.a(list);
            default:
                return f61.a(list);
        }
    }

    @Override
    public ws2[] b() {
        switch (this.selector) {
            case 18:
                return fe.a();
            default:
                // Every selector except 18 returns the result of g0_2.a.
                return yads.g0_2.a();
        }
    }

    @Override
    public void invoke(Object obj) {
        // Ignores the selector. Only the iw4 cast can fail here.
        eq2.a((iw4) obj);
    }
}
