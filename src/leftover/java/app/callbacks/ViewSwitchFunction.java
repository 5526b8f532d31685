/*
 * Stores seven captured objects and a selector so one single-argument callback can forward to one
 * of three static helpers, passing the incoming value last. The selector decides how each Object
 * field is cast, so the field names say little about the types. In the default branch, for
 * instance, target is a TextView, four fields are as2 and context is an fs2. Values are fixed in a
 * constructor and never change.
 */
package app.callbacks;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import functions.DataProducer;
import yads.a91;
import yads.ao2;
import yads.as2;
import yads.bn1;
import yads.ef2;
import yads.ek1;
import yads.fs2;
import yads.j71;
import yads.j81;
import yads.jk1;
import yads.kw5;
import yads.n32;
import yads.tt;
import yads.vq0;

public final class ViewSwitchFunction implements DataProducer {
    public final int selector;
    public final Object target;
    public final Object view;
    public final Object adapter;
    public final Object owner;
    public final Object settings;
    public final Object extra;
    /**
     * Cast to ao2 in branches 0 and 1 but to fs2 in the default branch.
     */
    public final Object context;

    /**
     * General constructor; the objects must match the branch its selector will take, or invoke
     * throws ClassCastException.
     */
    public ViewSwitchFunction(Object target, Object view, Object adapter, Object owner, Object settings, Object extra, Object context, int selector) {
        this.selector = selector;
        this.target = target;
        this.view = view;
        this.adapter = adapter;
        this.owner = owner;
        this.settings = settings;
        this.extra = extra;
        this.context = context;
    }

    /**
     * Fixes the selector at 1; its parameters list context before settings and extra, so argument
     * positions and fields do not line up one to one.
     */
    public ViewSwitchFunction(ArrayList arrayList, ek1 view, jk1 adapter, fs2 owner, ao2 context, bn1 settings, vq0 extra) {
        selector = 1;
        target = arrayList;
        this.view = view;
        this.adapter = adapter;
        this.owner = owner;
        this.context = context;
        this.settings = settings;
        this.extra = extra;
    }

    @Override
    public Object invoke(Object data) {
        switch (selector) {
            case 0: {
                j71 targetValue = (j71) target;
                tt viewValue = (tt) view;
                ViewGroup viewGroup = (ViewGroup) adapter;
                a91 ownerValue = (a91) owner;
                j81 settingsValue = (j81) settings;
                n32 extraValue = (n32) extra;
                ao2 contextValue = (ao2) context;
                return a91.a(targetValue, viewValue, viewGroup, ownerValue, settingsValue, extraValue, contextValue, data);
            }
            case 1: {
                ArrayList arrayList = (ArrayList) target;
                ek1 viewValue = (ek1) view;
                jk1 adapterValue = (jk1) adapter;
                fs2 ownerValue = (fs2) owner;
                bn1 settingsValue = (bn1) settings;
                vq0 extraValue = (vq0) extra;
                ao2 contextValue = (ao2) context;
                // contextValue is passed before settingsValue and extraValue, following this
                // helper's parameter order rather than the field order.
                return jk1.a(arrayList, viewValue, adapterValue, ownerValue, contextValue, settingsValue, extraValue, data);
            }
            // Any selector other than 0 or 1 lands here.
            default: {
                TextView textView = (TextView) target;
                as2 viewValue = (as2) view;
                as2 adapterValue = (as2) adapter;
                as2 ownerValue = (as2) owner;
                as2 settingsValue = (as2) settings;
                ef2 extraValue = (ef2) extra;
                return kw5.a(textView, viewValue, adapterValue, ownerValue, settingsValue, extraValue, (fs2) context, data);
            }
        }
    }
}
