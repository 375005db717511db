@file:Suppress("ClassName", "FunctionName", "unused")

package app.slopes.util

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * r_2: the safe-parcel field writer the app's parcelable requests and responses call under this merged
 * short name (written from its callers): a field is a header (id and length) followed by its data;
 * variable-length fields get their length written once their data is in.
 */
object r_2 {
    /** Starts a variable-length field [id]; returns where its data starts. */
    @JvmStatic
    fun s0(parcel: Parcel, id: Int): Int {
        parcel.writeInt(-0x10000 or id)
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    /** Ends the field begun at [start]: writes its length into its header. */
    @JvmStatic
    fun v0(parcel: Parcel, start: Int) {
        val end = parcel.dataPosition()
        parcel.setDataPosition(start - 4)
        parcel.writeInt(end - start)
        parcel.setDataPosition(end)
    }

    /** Writes the header of a fixed-size field [id] of [size] bytes (the caller writes the data). */
    @JvmStatic
    fun q0(parcel: Parcel, id: Int, size: Int) {
        if (size >= 0xffff) {
            parcel.writeInt(-0x10000 or id)
            parcel.writeInt(size)
        } else {
            parcel.writeInt((size shl 16) or id)
        }
    }

    /** Writes [bundle] as field [id]; null writes nothing. */
    @JvmStatic
    fun h0(parcel: Parcel, id: Int, bundle: Bundle?) {
        if (bundle == null) return
        val start = s0(parcel, id)
        parcel.writeBundle(bundle)
        v0(parcel, start)
    }

    /** Writes [value] as field [id]; null writes nothing. */
    @JvmStatic
    fun k0(parcel: Parcel, id: Int, value: Parcelable?, flags: Int) {
        if (value == null) return
        val start = s0(parcel, id)
        value.writeToParcel(parcel, flags)
        v0(parcel, start)
    }

    /** Writes [value] as field [id]; null writes nothing. */
    @JvmStatic
    fun l0(parcel: Parcel, id: Int, value: String?) {
        if (value == null) return
        val start = s0(parcel, id)
        parcel.writeString(value)
        v0(parcel, start)
    }
}
