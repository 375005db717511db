/*
 * Same layout as the other Boolean wrappers. Inside the s0 and v0 pair, q0 gets field 1 and 4,
 * then the flag is written as 1 or 0.
 */
package app.lorvezo

import android.os.Parcel
import android.os.Parcelable
import app.slopes.util.r_2
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable

class BooleanResultParcel(val enabled: Boolean) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val header: Int = r_2.s0(dest, 20293)
        r_2.q0(dest, 1, 4)
        dest.writeInt(if (enabled) 1 else 0)
        r_2.v0(dest, header)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BooleanResultParcel> = i6.b_2(12)
    }
}
