/*
 * Orders pairs, views and several record types in a way picked by an int kind fixed at
 * construction, so one class serves as many comparators; each call casts both arguments to the
 * type its kind expects and throws ClassCastException if they differ.
 */
package app.dispatch;

import T.J;
import T.S_2;

import android.view.View;

import androidx.recyclerview.widget.F_2;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DnsSpeedResult;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;
import java.util.WeakHashMap;

import kotlin.Pair;

public final class SortComparator implements Comparator {
    // Selects which of the orderings below this instance applies
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                // Compares the Long second elements of two Pairs through Y0.e_2.f.
                return Y0.e_2.f((Long) ((Pair) obj).getSecond(), (Long) ((Pair) obj2).getSecond());
            case 1:
                View view = (View) obj;
                View view2 = (View) obj2;
                WeakHashMap weakHashMap = S_2.a;
                // Larger J.h values sort first, so this ordering is descending; equal values
                // return 0.
                float z = J.h(view);
                float z2 = J.h(view2);
                if (z > z2) {
                    return -1;
                }
                return z < z2 ? 1 : 0;
            case 2:
                DnsSpeedResult dnsSpeedResult = (DnsSpeedResult) ((Pair) obj).getSecond();
                // A missing speed result is replaced by Long.MAX_VALUE, so the comparison still
                // receives a non-null latency for every pair.
                Long l = dnsSpeedResult != null ? dnsSpeedResult.latency : Long.MAX_VALUE;
                DnsSpeedResult dnsSpeedResult2 = (DnsSpeedResult) ((Pair) obj2).getSecond();
                return Y0.e_2.f(l, dnsSpeedResult2 != null ? dnsSpeedResult2.latency : Long.MAX_VALUE);
            case 3:
                return ((K0.d_2) obj).b - ((K0.d_2) obj2).b;
            case 4:
                return ((int[]) obj)[0] - ((int[]) obj2)[0];
            case 5:
                return ((Scope) obj).getScopeUri().compareTo(((Scope) obj2).getScopeUri());
            case 6:
                return ((androidx.recyclerview.widget.t_2) obj).a - ((androidx.recyclerview.widget.t_2) obj2).a;
            case 7:
                F_2 f_2 = (F_2) obj;
                F_2 f_22 = (F_2) obj2;
                // Entries whose d is null sort after those with one; then entries with a set come
                // first; then larger b first; then smaller c first. Example: b values 5 and 3 give
                // 3 - 5 = -2, placing the entry with 5 first.
                RecyclerView recyclerView = f_2.d;
                boolean noView = recyclerView == null;
                RecyclerView recyclerView2 = f_22.d;
                if (noView != (recyclerView2 == null)) {
                    return recyclerView == null ? 1 : -1;
                }
                boolean z3 = f_2.a;
                if (z3 != f_22.a) {
                    return z3 ? -1 : 1;
                }
                int i = f_22.b - f_2.b;
                if (i != 0) {
                    return i;
                }
                int i2 = f_2.c - f_22.c;
                if (i2 != 0) {
                    return i2;
                }
                return 0;
            case 8:
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 9:
                return ((y.f_2) obj).c - ((y.f_2) obj2).c;
            default:
                View view3 = (View) obj;
                View view4 = (View) obj2;
                // Views with a smaller getTop, higher on screen, come first.
                return view3.getTop() - view4.getTop();
        }
    }
}
