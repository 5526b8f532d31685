/*
 * One Parcelable creator shared by twelve saved-state types, with kind picking which type each
 * method builds. Both createFromParcel overloads follow the same mapping, the one without a class
 * loader passing null in its place. newArray returns an array of the matching type. Kind 0 serves
 * SparseSavedState, and any kind outside 0 to 10 falls to y2.a_2.
 */
package app.ui.coordinator;

import J2.D_2;

import M0.m_2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.E_2;
import androidx.recyclerview.widget.x0_2;

import o.m1_2;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Fixed at construction. SparseSavedState's CREATOR uses 0.
     */
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return new SparseSavedState(parcel, null);
            case 1:
                return new H2.f_2(parcel, null);
            case 2:
                return new D_2(parcel, null);
            case 3:
                return new K0.j(parcel, null);
            case 4:
                // The constructor reads its own part of the parcel first. The two ints and the
                // nested parcelable must then be read in the order they were written, or each
                // later field reads the wrong bytes.
                m_2 state = new m_2(parcel, null);
                state.b = parcel.readInt();
                state.c = parcel.readInt();
                state.d = parcel.readParcelable(null);
                return state;
            case 5:
                // Reads a parcelable that must be null and returns the shared Y.b_2.c instance
                // instead of a new object. A non-null value throws IllegalStateException.
                if (parcel.readParcelable(null) == null) {
                    return Y.b_2.c;
                }
                throw new IllegalStateException("superState must be null");
            case 6:
                return new E_2(parcel, null);
            case 7:
                return new x0_2(parcel, null);
            case 8:
                return new n2.c_2(parcel, null);
            case 9:
                return new m1_2(parcel, null);
            case 10:
                return new o2.b_2(parcel, null);
            default:
                return new y2.a_2(parcel, null);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 0:
                return new SparseSavedState(parcel, classLoader);
            case 1:
                return new H2.f_2(parcel, classLoader);
            case 2:
                return new D_2(parcel, classLoader);
            case 3:
                return new K0.j(parcel, classLoader);
            case 4:
                m_2 state = new m_2(parcel, classLoader);
                state.b = parcel.readInt();
                state.c = parcel.readInt();
                state.d = parcel.readParcelable(classLoader);
                return state;
            case 5:
                if (parcel.readParcelable(classLoader) == null) {
                    return Y.b_2.c;
                }
                throw new IllegalStateException("superState must be null");
            case 6:
                return new E_2(parcel, classLoader);
            case 7:
                return new x0_2(parcel, classLoader);
            case 8:
                return new n2.c_2(parcel, classLoader);
            case 9:
                return new m1_2(parcel, classLoader);
            case 10:
                return new o2.b_2(parcel, classLoader);
            default:
                return new y2.a_2(parcel, classLoader);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new SparseSavedState[size];
            case 1:
                return new H2.f_2[size];
            case 2:
                return new D_2[size];
            case 3:
                return new K0.j[size];
            case 4:
                return new m_2[size];
            case 5:
                return new Y.b_2[size];
            case 6:
                return new E_2[size];
            case 7:
                return new x0_2[size];
            case 8:
                return new n2.c_2[size];
            case 9:
                return new m1_2[size];
            case 10:
                return new o2.b_2[size];
            default:
                return new y2.a_2[size];
        }
    }
}
