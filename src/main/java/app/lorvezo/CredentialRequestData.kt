/*
 * Carries a type string and a Bundle. The write order differs from the constructor order: type
 * goes out as field 1 through l0, then data as field 2 through h0.
 */
package app.lorvezo

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.slopes.util.r_2
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable

class CredentialRequestData(val data: Bundle, val type: String) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val header: Int = r_2.s0(dest, 20293)
        r_2.l0(dest, 1, type)
        r_2.h0(dest, 2, data)
        r_2.v0(dest, header)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CredentialRequestData> = i6.b_2(18)
    }
}
