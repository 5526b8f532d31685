/*
 * Saved state that carries a sparse map from int keys to child Parcelables after the superclass
 * state. The map is written as a count, an int array of keys and a Parcelable array of values. The
 * parcel constructor reads them back in that order.
 */
package app.ui.coordinator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseSavedState extends Y.b_2 {
    public static final Parcelable.Creator<SparseSavedState> CREATOR = new SavedStateCreator(0);
    public SparseArray childStates;

    public SparseSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int count = parcel.readInt();
        int[] keys = new int[count];
        parcel.readIntArray(keys);
        Parcelable[] readParcelableArray = parcel.readParcelableArray(classLoader);
        this.childStates = new SparseArray(count);
        for (int index = 0; index < count; index++) {
            // append suits these keys because they were written in keyAt order, which SparseArray
            // keeps ascending.
            this.childStates.append(keys[index], readParcelableArray[index]);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int size;
        super.writeToParcel(parcel, flags);
        SparseArray sparseArray = this.childStates;
        // A null map, as left by the Parcelable constructor, is written as count 0 with two empty
        // arrays. For example, {3: A, 7: B} is written as 2, [3, 7], [A, B].
        if (sparseArray != null) {
            size = sparseArray.size();
        } else {
            size = 0;
        }
        parcel.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] states = new Parcelable[size];
        for (int index = 0; index < size; index++) {
            keys[index] = this.childStates.keyAt(index);
            states[index] = (Parcelable) this.childStates.valueAt(index);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(states, flags);
    }

    public SparseSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
