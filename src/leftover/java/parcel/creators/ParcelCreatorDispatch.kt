/*
 * Rebuilds one of many parcelable types from a Parcel, with the integer kind fixed at construction
 * choosing both which type createFromParcel reads and which element type newArray allocates. Each
 * branch reads fields in a fixed order that must match the order the matching type wrote them,
 * because a read out of order shifts every later value. Kinds 0 through 23 each have their own
 * branch, and any other value falls through to OptionalIntSavedState.
 */
package parcel.creators

import activityresult.ActivityResult
import activityresult.IntentSenderRequest
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.a0_2
import androidx.fragment.app.g0_2
import androidx.fragment.app.k0_2
import androidx.recyclerview.widget.M0_2
import androidx.recyclerview.widget.N_2
import androidx.recyclerview.widget.O0_2
import androidx.versionedparcelable.ParcelImpl
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.google.android.gms.common.internal.BinderWrapper
import com.google.android.material.datepicker.n_2
import com.google.firebase.perf.metrics.Trace
import compat.FlagSavedState
import floatstate.FloatSavedState
import longpair.LongPair
import optionalint.OptionalIntSavedState
import parceldata.ParcelData
import parcelstate.ParcelState
import pendingintent.PendingIntentHolder
import pendingintent.PendingIntentResult
import savedint.IntSavedState

/**
 * Parcelable.Creator shared by several parcelable types; [kind] selects which one is read.
 */
class ParcelCreatorDispatch(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Reads from the parcel's current position and advances it. Several branches hand the parcel
     * to a constructor first and then read more fields, so the constructor's own reads come before
     * those fields.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        val p = parcel
        when (kind) {
            0 -> return ParcelImpl(p)
            1 -> return ParcelState(p)
            2 -> return Trace(p, false)
            3 -> {
                // The int after the PendingIntent becomes a boolean, and any nonzero value counts
                // as true, so a 2 reads as true just like a 1.
                val pendingIntent = p.readParcelable<PendingIntent>(PendingIntentHolder::class.java.getClassLoader())
                return PendingIntentResult(
                    pendingIntent,
                    p.readInt() != 0
                )
            }

            4 -> return ParcelData(p)
            // IntSavedState's constructor consumes its part of the parcel first, and value is then
            // read from the int that follows.
            5 -> return IntSavedState(p).apply { value = p.readInt() }
            // Kotlin evaluates arguments left to right, so the first long in the parcel becomes
            // the first component.
            6 -> return LongPair(p.readLong(), p.readLong())
            7 -> return androidx.fragment.app.b_2(p)
            8 -> return androidx.fragment.app.c_2(p)
            9 -> return a0_2().apply {
                b =
                    p.readString()
                c = p.readInt()
            }

            10 -> {
                // Fields are read in writer order: string lists interleaved with an int, a string,
                // and typed arrays and lists that are each rebuilt through that type's own
                // CREATOR.
                val u = g0_2()
                u.b = p.createStringArrayList()
                u.c = p.createStringArrayList()
                u.d = p.createTypedArray<androidx.fragment.app.b_2>(androidx.fragment.app.b_2.CREATOR)
                u.e = p.readInt()
                u.f = p.readString()
                u.g = p.createStringArrayList()
                u.h = p.createTypedArrayList<androidx.fragment.app.c_2>(androidx.fragment.app.c_2.CREATOR)
                u.i = p.createTypedArrayList<a0_2>(a0_2.CREATOR)
                return u
            }

            11 -> return k0_2(p)
            12 -> return N_2().apply {
                b = p.readInt()
                c = p.readInt()
                // Booleans are stored as ints, but here only exactly 1 is true, unlike the nonzero
                // test used for kinds 3 and 23.
                d = p.readInt() == 1
            }

            13 -> {
                val u = M0_2()
                u.b = p.readInt()
                u.c = p.readInt()
                u.e = p.readInt() == 1
                // The array is length-prefixed. When the count is 0 or negative, no elements are
                // read and d keeps whatever value M0_2 starts with; for example, n = 0 consumes
                // nothing further before the return.
                val n = p.readInt()
                if (n > 0) {
                    u.d = IntArray(n)
                    p.readIntArray(u.d)
                }
                return u
            }

            14 -> {
                val u = O0_2()
                u.b = p.readInt()
                u.c = p.readInt()
                // This is the same length-prefix scheme, used twice, but here d and f store the
                // counts even when no array follows. So a count of -1 is kept in d while e stays
                // unset.
                val n5 = p.readInt()
                u.d = n5
                if (n5 > 0) {
                    u.e = IntArray(n5)
                    p.readIntArray(u.e)
                }
                val n6 = p.readInt()
                u.f = n6
                if (n6 > 0) {
                    u.g = IntArray(n6)
                    p.readIntArray(u.g)
                }
                u.i = p.readInt() == 1
                u.j = p.readInt() == 1
                u.k = p.readInt() == 1
                // The trailing list is read last, using M0_2's class loader to resolve the classes
                // of its elements.
                u.h = p.readArrayList(M0_2::class.java.getClassLoader())
                return u
            }

            15 -> return BinderWrapper(p)
            16 -> {
                // The three n_2 values are read in parcel order (first, second, third), but the
                // constructor takes third after constraint. The locals keep the parcel order while
                // the arguments follow the constructor's order.
                val first = p.readParcelable<n_2?>(n_2::class.java.getClassLoader())
                val second = p.readParcelable<n_2?>(n_2::class.java.getClassLoader())
                val third = p.readParcelable<n_2?>(n_2::class.java.getClassLoader())
                val constraint = p.readParcelable<com.google.android.material.datepicker.d_2?>(
                    com.google.android.material.datepicker.d_2::class.java.getClassLoader()
                )
                return com.google.android.material.datepicker.b_2(
                    first,
                    second,
                    constraint,
                    third,
                    p.readInt()
                )
            }

            17 -> return com.google.android.material.datepicker.d_2(
                p.readLong()
            )

            18 -> return n_2.a(p.readInt(), p.readInt())
            19 -> return ActivityResult(
                p.readInt(),
                (if (p.readInt() == 0) null else Intent.CREATOR.createFromParcel(p))
            )

            20 -> return IntentSenderRequest(
                p.readParcelable<IntentSender>(IntentSender::class.java.getClassLoader())!!,
                p.readParcelable<Intent?>(Intent::class.java.getClassLoader()),
                p.readInt(),
                p.readInt()
            )

            21 -> return WrappedParcelable(p)
            22 -> return FloatSavedState().apply {
                primary = p.readFloat()
                secondary = p.readFloat()
                // nested is read only when a flag of exactly 1 precedes it. Otherwise it keeps its
                // initial value and nothing more is consumed.
                if (p.readInt() == 1) {
                    nested = p.readParcelable<Parcelable>(Any::class.java.getClassLoader())
                }
            }

            23 -> return FlagSavedState(p).apply { flag = p.readByte().toInt() != 0 }
            else -> {
                // Every kind outside 0..23, negatives included, lands here. readValue may yield
                // null, which the Int? cast accepts.
                val u = OptionalIntSavedState(p)
                u.value = p.readValue(OptionalIntSavedState::class.java.getClassLoader()) as Int?
                return u
            }
        }
    }

    /**
     * Allocates an all-null array whose runtime element type is the kind's class. The cast changes
     * only the static type, so storing an object of any other type in the array throws
     * ArrayStoreException.
     */
    override fun newArray(size: Int): Array<Any?> {
        when (kind) {
            0 -> return arrayOfNulls<ParcelImpl>(size) as Array<Any?>
            1 -> return arrayOfNulls<ParcelState>(size) as Array<Any?>
            2 -> return arrayOfNulls<Trace>(size) as Array<Any?>
            3 -> return arrayOfNulls<PendingIntentResult>(size) as Array<Any?>
            4 -> return arrayOfNulls<ParcelData>(size) as Array<Any?>
            5 -> return arrayOfNulls<IntSavedState>(size) as Array<Any?>
            6 -> return arrayOfNulls<LongPair>(size) as Array<Any?>
            7 -> return arrayOfNulls<androidx.fragment.app.b_2>(size) as Array<Any?>
            8 -> return arrayOfNulls<androidx.fragment.app.c_2>(size) as Array<Any?>
            9 -> return arrayOfNulls<a0_2>(size) as Array<Any?>
            10 -> return arrayOfNulls<g0_2>(size) as Array<Any?>
            11 -> return arrayOfNulls<k0_2>(size) as Array<Any?>
            12 -> return arrayOfNulls<N_2>(size) as Array<Any?>
            13 -> return arrayOfNulls<M0_2>(size) as Array<Any?>
            14 -> return arrayOfNulls<O0_2>(size) as Array<Any?>
            15 -> return arrayOfNulls<BinderWrapper>(size) as Array<Any?>
            16 -> return arrayOfNulls<com.google.android.material.datepicker.b_2>(size) as Array<Any?>
            17 -> return arrayOfNulls<com.google.android.material.datepicker.d_2>(size) as Array<Any?>
            18 -> return arrayOfNulls<n_2>(size) as Array<Any?>
            19 -> return arrayOfNulls<ActivityResult>(size) as Array<Any?>
            20 -> return arrayOfNulls<IntentSenderRequest>(size) as Array<Any?>
            21 -> return arrayOfNulls<WrappedParcelable>(size) as Array<Any?>
            22 -> return arrayOfNulls<FloatSavedState>(size) as Array<Any?>
            23 -> return arrayOfNulls<FlagSavedState>(size) as Array<Any?>
            else -> return arrayOfNulls<OptionalIntSavedState>(size) as Array<Any?>
        }
    }
}
