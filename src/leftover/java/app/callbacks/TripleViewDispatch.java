package app.callbacks;

import android.view.View;

import app.functions.TriFactory;

import yads.PopupHelper;

/** Passes a View and two ints to PopupHelper.measure. */
public final class TripleViewDispatch implements TriFactory {

    /**
     * Stateless: both ints must be non-null Integers, or unboxing fails.
     */
    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        return PopupHelper.measure((View) arg0, ((Integer) arg1).intValue(), ((Integer) arg2).intValue());
    }
}
