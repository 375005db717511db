/*
 * Wraps one non-null PendingIntent, written as field 1 through k0 with the caller's flags. The
 * write sits between s0 and the v0 call that takes s0's return value.
 */
package app.lorvezo

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import app.slopes.util.r_2
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable

class PendingIntentParcel(val pendingIntent: PendingIntent) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val header: Int = r_2.s0(dest, 20293)
        r_2.k0(dest, 1, pendingIntent, flags)
        r_2.v0(dest, header)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingIntentParcel> = i6.b_2(24)
    }
}
