/*
 * Implements seven callback interfaces on one object. The selector routes the a(Bundle),
 * a(Object), a(List) and b methods, while the five-int a always calls mb3.b. Case values across
 * those four switches do not overlap, and a selector missing from a switch takes that switch's
 * default.
 */
package app.callbacks;

import android.os.Bundle;

import java.util.List;

import yads.bt2;
import yads.dz;
import yads.jv;
import yads.kb3;
import yads.kv;
import yads.l66;
import yads.lp1;
import yads.lp4;
import yads.lr1;
import yads.m04;
import yads.m21;
import yads.mb2;
import yads.mb3;
import yads.me1;
import yads.mx3;
import yads.n71;
import yads.ni1;
import yads.np4;
import yads.oa2;
import yads.oj6;
import yads.p04;
import yads.p42;
import yads.pq3;
import yads.py2;
import yads.q26;
import yads.q52;
import yads.st3;
import yads.ws2;
import yads.yx;

public final class MultiTypeFactory implements st3, l66, jv, kb3, bt2, dz, yx {
    public final int selector;

    public MultiTypeFactory(int selector) {
        this.selector = selector;
    }

    @Override
    public kv a(Bundle bundle) {
        // Only 6 uses m04.a. All other selectors, including ones listed in other methods, go to
        // p04.a.
        switch (this.selector) {
            case 6:
                return m04.a(bundle);
            default:
                return p04.a(bundle);
        }
    }

    @Override
    public boolean a(int i, int i2, int i3, int i4, int i5) {
        // All five ints are forwarded in the same order, with no selector check.
        return mb3.b(i, i2, i3, i4, i5);
    }

    @Override
    public boolean a(Object obj) {
        // Cases 1, 3, 4, 5, 8, 9, 11 and 21 pass boxed values, so null reaches those routines.
        // Cases 2, 14, 16, 17, 24, 28 and the default unbox, so null there throws
        // NullPointerException.
        switch (this.selector) {
            case 1:
                return lp4.a((Long) obj);
            case 2:
                return lr1.a(((Double) obj).doubleValue());
            case 3:
                return lr1.b((Double) obj);
            case 4:
                return lr1.c((Double) obj);
            case 5:
                return lr1.d((Double) obj);
            case 8:
                return mb2.a((Long) obj);
            case 9:
                return mb2.b((Long) obj);
            case 11:
                return me1.a((Long) obj);
            case 14:
                return ni1.b(((Long) obj).longValue());
            case 16:
                // 16 and 17 both call ni1.a. The cast picks the double or the long overload.
                return ni1.a(((Double) obj).doubleValue());
            case 17:
                return ni1.a(((Long) obj).longValue());
            case 21:
                return oa2.a((Double) obj);
            case 24:
                return p42.a(((Double) obj).doubleValue());
            case 25:
                return pq3.a((String) obj);
            case 28:
                return q52.a(((Double) obj).doubleValue());
            default:
                // Catch-all for every unlisted selector. It expects a Long, so a Double argument
                // throws ClassCastException.
                return q52.a(((Long) obj).longValue());
        }
    }

    @Override
    public boolean a(List list) {
        // 0, 7 and 13 are listed. All other selectors use ni1.a(List).
        switch (this.selector) {
            case 0:
                return lp1.b(list);
            case 7:
                return m21.a(list);
            case 13:
                return n71.a(list);
            default:
                return ni1.a(list);
        }
    }

    @Override
    public ws2[] b() {
        // Four values are listed. Every other selector returns q26.a().
        switch (this.selector) {
            case 12:
                return mx3.a();
            case 18:
                return np4.a();
            case 22:
                return oj6.a();
            case 26:
                return py2.a();
            default:
                return q26.a();
        }
    }
}
