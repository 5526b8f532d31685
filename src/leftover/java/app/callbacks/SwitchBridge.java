/*
 * Implements four interfaces with one selector. A Bundle is turned into a kv, a single value or a
 * list is tested for a boolean result, and b returns ua4.a() whatever the selector. Each switching
 * method reads the same selector with its own case numbers, so a value a method does not list
 * falls to that method's default.
 */
package app.callbacks;

import android.os.Bundle;

import java.util.List;

import yads.bt2;
import yads.jv;
import yads.kv;
import yads.l66;
import yads.sd1;
import yads.st3;
import yads.sw5;
import yads.t04;
import yads.t12;
import yads.t91;
import yads.te1;
import yads.th1;
import yads.tp1;
import yads.tw1;
import yads.tz1;
import yads.u01;
import yads.u62;
import yads.ua4;
import yads.ws2;

public final class SwitchBridge implements l66, jv, st3, bt2 {
    /**
     * Read by all three switching methods; for example, 11 reaches te1.a in a(List) but falls to
     * u62.e in a(Object).
     */
    public final int selector;

    public SwitchBridge(int selector) {
        this.selector = selector;
    }

    @Override
    public final kv a(Bundle bundle) {
        switch (selector) {
            case 3: return sw5.b(bundle);
            default: return t04.a(bundle);
        }
    }

    @Override
    public final boolean a(Object data) {
        switch (selector) {
            case 0: return sd1.a(((Double)data).doubleValue());
            case 1: return sd1.a(((Long)data).longValue());
            case 2: return sd1.b((Long) data);
            case 5: return t12.a(((Long)data).longValue());
            case 6: return t12.b(((Long)data).longValue());
            case 7: return t91.a((Long) data);
            case 8: return t91.b((Long) data);
            case 9: return t91.c((Long) data);
            case 10: return t91.d((Long) data);
            case 12: return th1.a(((Double)data).doubleValue());
            case 13: return th1.a(((Long)data).longValue());
            case 14: return th1.b(((Long)data).longValue());
            case 15: return th1.c(((Long)data).longValue());
            case 17: return tp1.a((Double)data);
            case 18: return tw1.a((Double)data);
            case 19: return tz1.a(((Double)data).doubleValue());
            case 20: return tz1.a(((Long)data).longValue());
            case 21: return tz1.b(((Long)data).longValue());
            case 23: return u01.a((String) data);
            case 24: return u62.a(((Long)data).longValue());
            case 25: return u62.b(((Long)data).longValue());
            case 26: return u62.c(((Long)data).longValue());
            case 27: return u62.d(((Long)data).longValue());
            // Selector values 3, 4, 11, 16, 22, 28 and above, and negatives land here and must
            // carry a Long.
            default: return u62.e(((Long)data).longValue());
        }
    }

    @Override
    public final boolean a(List list) {
        switch (selector) {
            // 11 and 16 have their own checks; all other selectors use tz1.a.
            case 11: return te1.a(list);
            case 16: return th1.a(list);
            default: return tz1.a(list);
        }
    }

    @Override
    public final ws2[] b() {
        return ua4.a();
    }
}
