/*
 * One class serves as the implementation of nine callback interfaces. The kind given at
 * construction picks the target inside create, test, testList, get and items, while apply, invoke
 * and applyInsets ignore it. Every switch ends in a default branch, so any kind answers every
 * method. For example, a kind-5 instance used as a predicate falls through to Values.check3.
 * Callers must therefore pair each instance with the interface its kind was chosen for.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.insets.InsetsSnapshot;
import app.insets.OnApplyInsetsListener;
import app.suppliers.ValueSupplier;

import yads.ArrayProvider;
import yads.Bounds;
import yads.Bundles;
import yads.Checks;
import yads.Consumer2;
import yads.Container;
import yads.Defaults;
import yads.Dispatchable;
import yads.Extras;
import yads.Flags;
import yads.HostContext;
import yads.HostListener;
import yads.HostViewHolder;
import yads.InsetsApplier;
import yads.InsetsCompat;
import yads.LargeHolder;
import yads.ListPredicate;
import yads.Limits;
import yads.Lists;
import yads.Payload;
import yads.Predicate2;
import yads.Providers;
import yads.RenderListener;
import yads.SmallHolder;
import yads.Spec;
import yads.Stamps;
import yads.Values;
import yads.ViewHolderFactory;

/** Shared implementation of several callback interfaces; kind selects the target call. */
public final class MultiDispatchAdapter implements ViewHolderFactory, OnApplyInsetsListener, Predicate2, ListPredicate, ArrayProvider, InsetsApplier, ValueSupplier, Dispatchable, Consumer2 {
    /**
     * The only state. Used as the switch key in five methods; the other methods never read it.
     */
    public final int kind;

    public MultiDispatchAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public HostViewHolder create(ViewGroup container, HostContext host, HostListener dispatch) {
        // Kind 5 builds a LargeHolder and every other kind builds a SmallHolder, all with the same
        // container, host and listener.
        switch (this.kind) {
            case 5: return new LargeHolder(container, host, dispatch);
            default: return new SmallHolder(container, host, dispatch);
        }
    }

    @Override
    public boolean test(Object value) {
        // Kinds 0 and 24 expect a Double, and all other kinds expect a Long. Branches that unbox
        // throw NullPointerException on null, while kinds 9–13 and 21 pass the Long object
        // through, so a null reaches those checks. Example: kind 7 with 5L returns
        // Bounds.isInRange(5). Kind 14, which has no case, goes to Values.check3.
        switch (this.kind) {
            case 0: return Checks.isValidDouble(((Double) value).doubleValue());
            case 1: return Checks.isValidLong(((Long) value).longValue());
            case 7: return Bounds.isInRange(((Long) value).longValue());
            case 8: return Limits.check0(((Long) value).longValue());
            case 9: return Limits.check1((Long) value);
            case 10: return Limits.check2((Long) value);
            case 11: return Limits.check3((Long) value);
            case 12: return Limits.check4((Long) value);
            case 13: return Limits.check5((Long) value);
            case 17: return Stamps.check0(((Long) value).longValue());
            case 18: return Stamps.check1(((Long) value).longValue());
            case 21: return Flags.check((Long) value);
            case 24: return Values.checkDouble(((Double) value).doubleValue());
            case 25: return Values.check0(((Long) value).longValue());
            case 26: return Values.check1(((Long) value).longValue());
            case 27: return Values.check2(((Long) value).longValue());
            default: return Values.check3(((Long) value).longValue());
        }
    }

    @Override
    public boolean testList(List list) {
        // Kinds 22 and 23 use Lists checks; every other kind uses Values.checkList.
        switch (this.kind) {
            case 22: return Lists.check0(list);
            case 23: return Lists.check1(list);
            default: return Values.checkList(list);
        }
    }

    @Override
    public void apply(Object owner, Payload data) {
        // Ignores kind. owner must be a Container or the cast throws ClassCastException.
        Bundles.pack((Container) owner, data);
    }

    @Override
    public Object get() {
        // Kind 15 supplies the alternate provider's value; any other kind supplies the default
        // one.
        switch (this.kind) {
            case 15: return Providers.provideAlternate();
            default: return Providers.provideDefault();
        }
    }

    @Override
    public void invoke(Object param) {
        ((RenderListener) param).onRenderedFirstFrame();
    }

    @Override
    public Spec[] items() {
        // Kind 19 returns Extras.all() and any other kind returns Defaults.all().
        switch (this.kind) {
            case 19: return Extras.all();
            default: return Defaults.all();
        }
    }

    @Override
    public InsetsSnapshot applyInsets(View v, InsetsSnapshot in) {
        // Ignores kind and delegates the view and snapshot unchanged to InsetsCompat.
        return InsetsCompat.applyInsets(v, in);
    }
}
