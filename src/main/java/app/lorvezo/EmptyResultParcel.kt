/*
 * Holds no fields. writeToParcel consists of s0, whose return value goes straight to v0, with
 * nothing written between them.
 */
package app.lorvezo

import android.os.Parcel
import android.os.Parcelable
import app.slopes.util.r_2
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable

class EmptyResultParcel : AbstractSafeParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        r_2.v0(dest, r_2.s0(dest, 20293))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyResultParcel> = i6.b_2(14)
    }
}
