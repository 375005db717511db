/*
 * Holds one Bundle, written as field 1 through h0. The write must come after s0 and before v0,
 * because v0 needs the value s0 returned.
 */
package app.lorvezo

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.slopes.util.r_2
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable

class BundleResultParcel(val responseBundle: Bundle) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val header: Int = r_2.s0(dest, 20293)
        r_2.h0(dest, 1, responseBundle)
        r_2.v0(dest, header)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BundleResultParcel> = i6.b_2(21)
    }
}
