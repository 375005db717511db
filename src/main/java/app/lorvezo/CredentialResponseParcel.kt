/*
 * Carries an optional PendingIntent and an optional CredentialRequestData, written as fields 1 and
 * 2 through k0 with the caller's flags.
 */
package app.lorvezo

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import app.slopes.util.r_2
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable

class CredentialResponseParcel(
    val pendingIntent: PendingIntent?,
    val credentialResponse: CredentialRequestData?
) : AbstractSafeParcelable() {
    /**
     * Rejects construction when both are null, so every instance has at least one of them. Either
     * may still be null alone, and k0 then receives that null.
     */
    init {
        if (pendingIntent == null && credentialResponse == null) {
            throw IllegalArgumentException("pendingIntent or createCredentialResponse must be specified.")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val header: Int = r_2.s0(dest, 20293)
        r_2.k0(dest, 1, pendingIntent, flags)
        r_2.k0(dest, 2, credentialResponse, flags)
        r_2.v0(dest, header)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CredentialResponseParcel> = i6.b_2(17)
    }
}
