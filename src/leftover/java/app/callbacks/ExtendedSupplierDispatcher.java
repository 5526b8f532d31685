/*
 * Turns a tq3 target and a selector into a no-argument callback: invoke calls one of thirty static
 * tq3 routines with the stored target and returns the result. Both fields are final and set only
 * by the constructor, so each instance always makes the same call.
 */
package app.callbacks;

import yads.tq3;

public final class ExtendedSupplierDispatcher implements functions.NoArgCallback {
    public final int selector;
    /**
     * Passed as the sole argument of every tq3 call. There is no null check here.
     */
    public final tq3 target;

    public ExtendedSupplierDispatcher(tq3 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Selectors map one to one onto routines, but not in name order (6 is i3, 7 is v, 14 is
        // n1). 29 and any value outside 0 to 28 fall to E3.
        switch (this.selector) {
            case 0:
                return tq3.g3(this.target);
            case 1:
                return tq3.h3(this.target);
            case 2:
                return tq3.l3(this.target);
            case 3:
                return tq3.m1(this.target);
            case 4:
                return tq3.m3(this.target);
            case 5:
                return tq3.n3(this.target);
            case 6:
                return tq3.i3(this.target);
            case 7:
                return tq3.v(this.target);
            case 8:
                return tq3.j3(this.target);
            case 9:
                return tq3.k3(this.target);
            case 10:
                return tq3.o3(this.target);
            case 11:
                return tq3.p3(this.target);
            case 12:
                return tq3.q3(this.target);
            case 13:
                return tq3.r3(this.target);
            case 14:
                return tq3.n1(this.target);
            case 15:
                return tq3.s3(this.target);
            case 16:
                return tq3.t3(this.target);
            case 17:
                return tq3.u3(this.target);
            case 18:
                return tq3.v3(this.target);
            case 19:
                return tq3.w(this.target);
            case 20:
                return tq3.w3(this.target);
            case 21:
                return tq3.x3(this.target);
            case 22:
                return tq3.y3(this.target);
            case 23:
                return tq3.z3(this.target);
            case 24:
                return tq3.A3(this.target);
            case 25:
                return tq3.o1(this.target);
            case 26:
                return tq3.B3(this.target);
            case 27:
                return tq3.C3(this.target);
            case 28:
                return tq3.D3(this.target);
            default:
                return tq3.E3(this.target);
        }
    }
}
