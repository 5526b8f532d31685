/*
 * Provides thirty stateless one-argument callbacks in one class. The selector names a static
 * helper, and invoke passes the incoming value to it, casting first where that helper needs a
 * specific type.
 */
package app.callbacks;

import functions.DataProducer;
import yads.br0;
import yads.cl5;
import yads.cn1;
import yads.cp;
import yads.cs0;
import yads.d82;
import yads.dk5;
import yads.du1;
import yads.e14;
import yads.e91;
import yads.e92;
import yads.e_2;
import yads.k35;
import yads.t52;
import yads.v14;
import yads.y22;

public final class ObjectSwitchFunction implements DataProducer {
    /**
     * Values 0 to 28 select their own case; 29 and every other value reach e92.j.
     */
    public final int selector;

    public ObjectSwitchFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object data) {
        // Cases 0, 1, 4, 5 to 9 and 12 cast the value first, so a mismatched type throws
        // ClassCastException; the rest pass it as Object.
        switch (selector) {
            case 0: return cl5.a((dk5) data);
            case 1: return cp.a((k35) data);
            case 2: return cs0.a(data);
            case 3: return cs0.b(data);
            case 4: return d82.a((String) data);
            case 5: return du1.a((cn1) data);
            case 6: return du1.b((cn1) data);
            // Cases 5 and 7 to 10 all call a method named du1.a, and the cast picks the overload,
            // so changing a cast can silently change which helper runs.
            case 7: return du1.a((br0) data);
            case 8: return du1.a((y22) data);
            case 9: return du1.a((t52) data);
            case 10: return du1.a(data);
            case 11: return e_2.a(data);
            case 12: return e14.a((v14) data);
            case 13: return e91.a(data);
            case 14: return e91.b(data);
            case 15: return e91.c(data);
            case 16: return e91.d(data);
            case 17: return e91.e(data);
            case 18: return e91.f(data);
            case 19: return e91.g(data);
            case 20: return e92.a(data);
            case 21: return e92.b(data);
            case 22: return e92.c(data);
            case 23: return e92.d(data);
            case 24: return e92.e(data);
            case 25: return e92.f(data);
            case 26: return e92.g(data);
            case 27: return e92.h(data);
            case 28: return e92.i(data);
            default: return e92.j(data);
        }
    }
}
