/*
 * Rebuilds objects from a Parcel, with the type chosen by kind. Each branch reads values in the
 * exact order the matching writer wrote them, because a Parcel is read sequentially. Some kinds
 * hand the whole parcel to a constructor or factory. Others create an empty instance and fill its
 * fields one read at a time, and kind 27 wraps a PendingIntent with a flag.
 * ShareParcelCreatorRestL25 decodes only kind 28 and throws IllegalArgumentException with a
 * message for the other listed kinds. Kind 28 reads a storage tag and then decodes from shared
 * storage or from an inline byte array.
 */
package app.share

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.g0
import androidx.fragment.app.n0_2
import androidx.fragment.app.r0_2
import androidx.recyclerview.widget.N0_2
import androidx.recyclerview.widget.O0_2
import androidx.recyclerview.widget.P_2
import androidx.versionedparcelable.ParcelImpl
import app.details.DetailsArgs
import app.ixdaria.IxdaRiaStatTypes
import app.health.parcel.ProtoStorage
import app.health.parcel.ProtoDecoder
import app.health.parcel.ProtoRequest
import app.model.Hemisphere
import app.season.SeasonArgs
import app.season.SeasonRangeArgs
import app.season.YearArgs
import app.season.YearRangeArgs
import app.state.ParcelState
import com.airbnb.epoxy.l0_2
import com.airbnb.epoxy.m0_2
import com.zalmetix.slopes.PostSignInAction
import com.google.android.material.datepicker.E_2
import credentials.CredentialResult
import credentials.PendingCredentialResult
import java.time.Instant
import java.util.Objects
import app.model2.SeasonDuration
import app.model2.SeasonPopup
import app.model2.YearDuration
import app.model2.YearPopup

// Parked kinds 2-9 and 16-27 of ShareParcelCreator (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet (mostly obfuscated library classes); verbatim, held under another name so it never clashes while it
// waits. Kinds 10 and 11 (InviteToTripArgs, JoinTripArgs) stand in ShareParcelCreator.kt (session 30).
private class ShareParcelCreatorRest2(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        // The cast comes before the kind check, so a non-Parcel argument fails with
        // ClassCastException even for a kind that would otherwise throw IllegalArgumentException.
        val parcel = p1 as Parcel
        return when (kind) {
        2 -> androidx.fragment.app.b_2(parcel)
        3 -> androidx.fragment.app.c_2(parcel)
        4 -> {
            // Kind 4 reads a string and then an int, and the writer must have put them in that
            // order.
            val info = g0()
            info.w = parcel.readString()
            info.x = parcel.readInt()
            info
        }
        5 -> {
            // Kind 5 decodes its typed array and lists with the CREATORs of the kind 2, 3 and 4
            // classes, so each of those must read exactly what its own writer wrote for the stream
            // to stay aligned.
            val state = n0_2()
            state.A = null
            state.B = ArrayList()
            state.C = ArrayList()
            // createStringArrayList returns null when a null list was written, so w, x and B can
            // end up null even though B was first set to an empty list.
            state.w = parcel.createStringArrayList()
            state.x = parcel.createStringArrayList()
            state.y = parcel.createTypedArray(androidx.fragment.app.b_2.CREATOR)
            state.z = parcel.readInt()
            state.A = parcel.readString()
            state.B = parcel.createStringArrayList()
            state.C = parcel.createTypedArrayList(androidx.fragment.app.c_2.CREATOR)
            state.D = parcel.createTypedArrayList(g0.CREATOR)
            state
        }
        6 -> r0_2(parcel)
        7 -> {
            val state = P_2()
            state.w = parcel.readInt()
            state.x = parcel.readInt()
            // Booleans travel as ints, and only the value 1 reads as true; 0, 2 or -1 all read as
            // false.
            state.y = parcel.readInt() == 1
            state
        }
        8 -> {
            val item = N0_2()
            item.w = parcel.readInt()
            item.x = parcel.readInt()
            item.z = parcel.readInt() == 1
            // When count is zero or negative, y keeps its default and no array is read. For count
            // 3, a 3-element array is allocated, and readIntArray reads its own length prefix,
            // throwing RuntimeException if that differs from 3.
            val count = parcel.readInt()
            if (count > 0) {
                item.y = IntArray(count)
                parcel.readIntArray(item.y)
            }
            item
        }
        9 -> {
            val state = O0_2()
            state.w = parcel.readInt()
            state.x = parcel.readInt()
            // Each array's count is stored in y or A even when it is zero, and the array is read
            // only when the count is positive; the same length-prefix check as kind 8 applies.
            val firstCount = parcel.readInt()
            state.y = firstCount
            if (firstCount > 0) {
                state.z = IntArray(firstCount)
                parcel.readIntArray(state.z)
            }
            val secondCount = parcel.readInt()
            state.A = secondCount
            if (secondCount > 0) {
                state.B = IntArray(secondCount)
                parcel.readIntArray(state.B)
            }
            state.D = parcel.readInt() == 1
            state.E = parcel.readInt() == 1
            state.F = parcel.readInt() == 1
            // The list is read with N0_2's class loader, and a null list written yields null.
            state.C = parcel.readArrayList(N0_2::class.java.classLoader) as ArrayList<N0_2>?
            state
        }
        16 -> {
            val count = parcel.readInt()
            val state = m0_2(count)
            // Each entry is a long id followed by a parcelable, read in that order even though e
            // receives them the other way round. For count 2, four values are read.
            for (i in 0 until count) {
                val id = parcel.readLong()
                state.e(parcel.readParcelable<l0_2>(l0_2::class.java.classLoader), id)
            }
            state
        }
        17 -> {
            val first = parcel.readParcelable<com.google.android.material.datepicker.w>(
                com.google.android.material.datepicker.w::class.java.classLoader
            )
            val second = parcel.readParcelable<com.google.android.material.datepicker.w>(
                com.google.android.material.datepicker.w::class.java.classLoader
            )
            val third = parcel.readParcelable<com.google.android.material.datepicker.w>(
                com.google.android.material.datepicker.w::class.java.classLoader
            )
            val fourth = parcel.readParcelable<com.google.android.material.datepicker.b_2>(
                com.google.android.material.datepicker.b_2::class.java.classLoader
            )
            val number = parcel.readInt()
            // The constructor gets the values in the order first, second, fourth, third, number,
            // so the third value read goes to the fourth parameter.
            com.google.android.material.datepicker.c_2(first, second, fourth, third, number)
        }
        18 -> {
            val list = parcel.readArrayList(
                com.google.android.material.datepicker.b_2::class.java.classLoader
            ) as ArrayList<com.google.android.material.datepicker.b_2>?
            val mode = parcel.readInt()
            val defaultOperator = com.google.android.material.datepicker.e_2.z
            // A mode of 1 selects e_2.y, and every other value, including 0 and 2, selects e_2.z.
            val operator = if (mode != 2 && mode == 1) {
                com.google.android.material.datepicker.e_2.y
            } else {
                defaultOperator
            }
            // requireNonNull throws NullPointerException when a null list was written.
            com.google.android.material.datepicker.e_2(Objects.requireNonNull(list), operator)
        }
        19 -> com.google.android.material.datepicker.h_2(parcel.readLong())
        20 -> com.google.android.material.datepicker.i_2(parcel.readLong())
        21 -> com.google.android.material.datepicker.w.g(parcel.readInt(), parcel.readInt())
        22 -> {
            val state = E_2()
            // readValue returns null when null was written, so w can be null as well as a Long.
            state.w = parcel.readValue(Long::class.javaObjectType.classLoader) as Long?
            state
        }
        23 -> com.google.android.material.timepicker.l_2(
            parcel.readInt(), parcel.readInt(),
            parcel.readInt(), parcel.readInt()
        )
        24 -> ParcelState(parcel)
        25 -> ParcelImpl(parcel)
        26 -> DetailsArgs(parcel.readString())
        27 -> {
            // The PendingIntent is read with CredentialResult's class loader, and any nonzero int
            // makes the flag true.
            val intent = parcel.readParcelable<PendingIntent>(CredentialResult::class.java.classLoader)
            val flag = parcel.readInt() != 0
            PendingCredentialResult(intent, flag)
        }
            else -> throw IllegalArgumentException()
        }
    }
}

// The parked kinds of ShareParcelCreator.newArray, verbatim:
// override fun newArray(size: Int): Array<out Any?> = when (type) {
//        2 -> arrayOfNulls<androidx.fragment.app.b_2>(size)
//        3 -> arrayOfNulls<androidx.fragment.app.c_2>(size)
//        4 -> arrayOfNulls<g0>(size)
//        5 -> arrayOfNulls<n0_2>(size)
//        6 -> arrayOfNulls<r0_2>(size)
//        7 -> arrayOfNulls<P_2>(size)
//        8 -> arrayOfNulls<N0_2>(size)
//        9 -> arrayOfNulls<O0_2>(size)
//        16 -> arrayOfNulls<m0_2>(size)
//        17 -> arrayOfNulls<com.google.android.material.datepicker.c_2>(size)
//        18 -> arrayOfNulls<com.google.android.material.datepicker.e_2>(size)
//        19 -> arrayOfNulls<com.google.android.material.datepicker.h_2>(size)
//        20 -> arrayOfNulls<com.google.android.material.datepicker.i_2>(size)
//        21 -> arrayOfNulls<com.google.android.material.datepicker.w>(size)
//        22 -> arrayOfNulls<E_2>(size)
//        23 -> arrayOfNulls<com.google.android.material.timepicker.l_2>(size)
//        24 -> arrayOfNulls<ParcelState>(size)
//        25 -> arrayOfNulls<ParcelImpl>(size)
//        26 -> arrayOfNulls<DetailsArgs>(size)
//        // Index 27 builds PendingCredentialResult but allocates a CredentialResult array.
//        27 -> arrayOfNulls<CredentialResult>(size)

// Parked kinds 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 of ShareParcelCreator (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class ShareParcelCreatorRestL25(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        val parcel = p1 as Parcel
        return when (kind) {
        // These kinds fail at once with a message naming the kind, before anything is read from
        // the parcel.
        2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27 -> throw IllegalArgumentException("ShareParcelCreator kind ${kind} waits in ShareParcelCreator.2.kt")
        28 -> {
            // A storage tag of 0 means inline bytes and 1 means shared storage. Any other tag
            // throws, so a tag of 2 gives "Unknown storage: 2".
            val storage = parcel.readInt()
            if (storage != 0) {
                if (storage != 1) {
                    throw IllegalArgumentException("Unknown storage: $storage")
                }
                ProtoStorage.readShared(parcel, ProtoDecoder(1, 0))
            } else {
                // A null byte array makes the result null, so callers of kind 28 must accept null.
                val bytes = parcel.createByteArray()
                if (bytes == null) {
                    null
                } else {
                    val proto = androidx.health.platform.client.proto.H_2.v(bytes)
                    // The second argument is proto.s() only when proto.t() returns true; otherwise
                    // it is null.
                    com.bumptech.glide.d_2.m(proto.r(), if (proto.t()) proto.s() else null)
                }
            }
        }
            else -> throw IllegalArgumentException()
        }
    }
}
//        // Index 28 allocates a ProtoRequest array whatever branch createFromParcel took.
//        28 -> arrayOfNulls<ProtoRequest>(size)
