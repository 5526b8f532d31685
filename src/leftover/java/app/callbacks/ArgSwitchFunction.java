/*
 * Wraps a set of captured objects and a selector so that one single-argument callback can forward
 * to any of ten static helpers. invoke picks the helper by selector, casts each stored field to
 * the type that branch expects, and passes the call's own argument last. The field names do not
 * fix the field types, because each branch reads them differently. A constructor's values must
 * therefore match the branch its selector will take. All fields are final and set once in a
 * constructor.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

import java.util.List;

import functions.DataProducer;
import yads.a91;
import yads.ag4;
import yads.ao2;
import yads.as2;
import yads.b82;
import yads.bf5;
import yads.br0;
import yads.cs1;
import yads.d22;
import yads.d9;
import yads.dp;
import yads.e41;
import yads.eh1;
import yads.et1;
import yads.f44;
import yads.fs2;
import yads.g12;
import yads.g82;
import yads.hh1;
import yads.ii1;
import yads.in5;
import yads.j81;
import yads.kk5;
import yads.m24;
import yads.nh1;
import yads.oh2;
import yads.or0;
import yads.p41;
import yads.q74;
import yads.r02;
import yads.s22;
import yads.tt;
import yads.ur1;
import yads.vq0;
import yads.wr1;
import yads.xz1;
import yads.yi1;
import yads.zh1;
import yads.zo1;

/**
 * 参数切换函数
 */
public final class ArgSwitchFunction implements DataProducer {
    /**
     * Chooses the branch in invoke: 0 to 8 each pick their own case, and every other value,
     * including the 9 set by the or0 constructor, falls to the default branch.
     */
    public final int selector;
    /**
     * Passed first to the chosen helper; its runtime type depends on the selector, for example a
     * Context for selector 4.
     */
    public final Object target;
    public final Object view;
    public final Object argument;
    /**
     * Despite its name, read as a SparseArray in case 1, a Drawable in case 3 and DisplayMetrics
     * in case 5, so its type is set by the branch.
     */
    public final Object metrics;
    /**
     * Cast to fs2 in most branches, but case 3 reads it as a List and case 4 as dp.
     */
    public final Object scope;
    public final Object extra;

    /**
     * General constructor: the caller must pair each object with the selector whose branch expects
     * its type, or the casts in invoke throw ClassCastException.
     */
    public ArgSwitchFunction(Object target, Object view, Object argument, Object metrics, Object scope, Object extra, int selector) {
        this.selector = selector;
        this.target = target;
        this.view = view;
        this.argument = argument;
        this.metrics = metrics;
        this.scope = scope;
        this.extra = extra;
    }

    /**
     * Fixes the selector at 8, so invoke takes the branch that unboxes its argument as a Boolean.
     */
    public ArgSwitchFunction(kk5 target, vq0 argument, fs2 scope, View view, br0 metrics, r02 extra) {
        selector = 8;
        this.target = target;
        this.argument = argument;
        this.scope = scope;
        this.view = view;
        this.metrics = metrics;
        this.extra = extra;
    }

    public ArgSwitchFunction(oh2 target, View view, Object argument, fs2 scope, Object metrics, Object extra, int selector) {
        this.selector = selector;
        this.target = target;
        this.view = view;
        this.argument = argument;
        this.scope = scope;
        this.metrics = metrics;
        this.extra = extra;
    }

    /**
     * Fixes the selector at 9; no case matches 9, so invoke uses the default branch that hands
     * these values to or0.a.
     */
    public ArgSwitchFunction(or0 target, View view, as2 argument, fs2 scope, as2 extra, p41 metrics) {
        selector = 9;
        this.target = target;
        this.view = view;
        this.argument = argument;
        this.scope = scope;
        this.extra = extra;
        this.metrics = metrics;
    }

    @Override
    public Object invoke(Object argument) {
        // Each branch casts the stored fields, then calls a static helper with the call's argument
        // as the last parameter, and returns that helper's result unchanged.
        switch (selector) {
            case 0: {
                a91 receiver = (a91) target;
                View viewValue = (View) view;
                fs2 scopeValue = (fs2)scope;
                p41 metricsValue = (p41) metrics;
                return a91.a(receiver, viewValue, (j81)this.argument, metricsValue, scopeValue, (fs2)this.extra, argument);
            }
            case 1: {
                cs1 receiver = (cs1) target;
                et1 viewValue = (et1) view;
                ur1 argumentValue = (ur1) this.argument;
                fs2 scopeValue = (fs2) scope;
                SparseArray sparseArray = (SparseArray) metrics;
                wr1 extraValue = (wr1) extra;
                // The scope is passed before the SparseArray here, the reverse of the
                // constructor's metrics-then-scope order.
                return cs1.a(receiver, viewValue, argumentValue, scopeValue, sparseArray, extraValue, argument);
            }
            case 2: {
                s22 receiver = (s22) target;
                as2 viewValue = (as2) view;
                as2 argumentValue = (as2) this.argument;
                in5 metricsValue = (in5) metrics;
                fs2 scopeValue = (fs2) scope;
                DisplayMetrics displayMetrics = (DisplayMetrics) extra;
                g12 input = (g12) argument;
                // The call's argument is narrowed to g12 here, so a value of another type throws
                // ClassCastException before d22.a runs.
                return d22.a(receiver, viewValue, argumentValue, metricsValue, scopeValue, displayMetrics, input);
            }
            case 3: {
                e41 receiver = (e41) target;
                View view = (View) this.view;
                tt argumentValue = (tt) this.argument;
                Drawable drawable = (Drawable) metrics;
                List list = (List) scope;
                List list2 = (List) extra;
                return e41.a(receiver, view, argumentValue, drawable, list, list2, argument);
            }
            case 4: {
                Context context = (Context) target;
                d9 viewValue = (d9) view;
                bf5 argumentValue = (bf5) this.argument;
                ag4 metricsValue = (ag4) metrics;
                dp scopeValue = (dp) scope;
                m24 extraValue = (m24) extra;
                q74 input = (q74) argument;
                return f44.a(context, viewValue, argumentValue, metricsValue, scopeValue, extraValue, input);
            }
            case 5: {
                g82 receiver = (g82) target;
                zo1 viewValue = (zo1) view;
                xz1 argumentValue = (xz1) this.argument;
                DisplayMetrics displayMetrics = (DisplayMetrics) metrics;
                fs2 scopeValue = (fs2) scope;
                b82 extraValue = (b82) extra;
                // The DisplayMetrics from the metrics field is passed after the scope, swapping
                // the field order.
                return g82.a(receiver, viewValue, argumentValue, scopeValue, displayMetrics, extraValue, argument);
            }
            case 6: {
                hh1 receiver = (hh1) target;
                nh1 viewValue = (nh1) view;
                vq0 argumentValue = (vq0) this.argument;
                fs2 scopeValue = (fs2) scope;
                ao2 extraValue = (ao2) extra;
                // The argument must be a Uri or null, and metrics is cast inline to eh1.
                return hh1.a(receiver, viewValue, argumentValue, scopeValue, (eh1) metrics, extraValue, (Uri) argument);
            }
            case 7: {
                yi1 receiver = (yi1) target;
                ii1 viewValue = (ii1) view;
                tt argumentValue = (tt) this.argument;
                zh1 metricsValue = (zh1) metrics;
                fs2 scopeValue = (fs2) scope;
                ao2 extraValue = (ao2) extra;
                return ii1.a(receiver, viewValue, argumentValue, metricsValue, scopeValue, extraValue, argument);
            }
            case 8: {
                kk5 receiver = (kk5) target;
                vq0 argumentValue = (vq0) this.argument;
                fs2 scopeValue = (fs2) scope;
                View viewValue = (View) this.view;
                // Unboxing with booleanValue makes a null argument throw NullPointerException, and
                // any non-Boolean throws ClassCastException.
                return kk5.a(receiver, argumentValue, scopeValue, viewValue, (br0) metrics, (r02) extra, ((Boolean) argument).booleanValue());
            }
            // Reached for selector 9 and every value outside 0 to 8.
            default: {
                or0 receiver = (or0) target;
                View viewValue = (View) view;
                as2 argumentValue = (as2) this.argument;
                fs2 scopeValue = (fs2) scope;
                as2 extraValue = (as2) extra;
                p41 metricsValue = (p41) metrics;
                return or0.a(receiver, viewValue, argumentValue, scopeValue, extraValue, metricsValue, argument);
            }
        }
    }
}
