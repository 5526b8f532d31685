/*
 * Turns a tq3 target and a selector into a no-argument callback: each invoke calls one of thirty
 * static tq3 routines with the stored target and returns the result. None of these routines is one
 * of those reached by ExtendedSupplierDispatcher.
 */
package app.callbacks;

import yads.tq3;

public final class SupplierDispatcher implements functions.NoArgCallback {
    public final int selector;
    public final tq3 target;

    public SupplierDispatcher(tq3 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The order is not alphabetical: 0 is a, 11 is l1, 13 is b and 22 is k. 29 and any value
        // outside 0 to 28 reach f3.
        switch (this.selector) {
            case 0:
                return tq3.a(this.target);
            case 1:
                return tq3.I2(this.target);
            case 2:
                return tq3.J2(this.target);
            case 3:
                return tq3.K2(this.target);
            case 4:
                return tq3.L2(this.target);
            case 5:
                return tq3.M2(this.target);
            case 6:
                return tq3.N2(this.target);
            case 7:
                return tq3.O2(this.target);
            case 8:
                return tq3.P2(this.target);
            case 9:
                return tq3.Q2(this.target);
            case 10:
                return tq3.R2(this.target);
            case 11:
                return tq3.l1(this.target);
            case 12:
                return tq3.t(this.target);
            case 13:
                return tq3.b(this.target);
            case 14:
                return tq3.S2(this.target);
            case 15:
                return tq3.T2(this.target);
            case 16:
                return tq3.U2(this.target);
            case 17:
                return tq3.V2(this.target);
            case 18:
                return tq3.W2(this.target);
            case 19:
                return tq3.X2(this.target);
            case 20:
                return tq3.Y2(this.target);
            case 21:
                return tq3.Z2(this.target);
            case 22:
                return tq3.k(this.target);
            case 23:
                return tq3.a3(this.target);
            case 24:
                return tq3.b3(this.target);
            case 25:
                return tq3.u(this.target);
            case 26:
                return tq3.c3(this.target);
            case 27:
                return tq3.d3(this.target);
            case 28:
                return tq3.e3(this.target);
            default:
                return tq3.f3(this.target);
        }
    }
}
