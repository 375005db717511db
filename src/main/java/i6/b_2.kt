// i6.b_2: the Parcelable.Creator the app's safe-parcel classes (app.lorvezo) share under this merged
// short name, picked by kind; written from those classes: each kind reads back the fields its class's
// writeToParcel writes (field 1, 2, ... inside a safe-parcel object header) and builds the class.
@file:Suppress("ClassName", "UNCHECKED_CAST")

package i6

import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.lorvezo.BooleanFlagParcel
import app.lorvezo.BooleanResultParcel
import app.lorvezo.BooleanStatusParcel
import app.lorvezo.BundleResponseParcel
import app.lorvezo.BundleResultParcel
import app.lorvezo.BundleStateParcel
import app.lorvezo.CredentialRequestData
import app.lorvezo.CredentialResponseParcel
import app.lorvezo.EmptyAckParcel
import app.lorvezo.EmptyCloseParcel
import app.lorvezo.EmptyDataParcel
import app.lorvezo.EmptyNotifyParcel
import app.lorvezo.EmptyResultParcel
import app.lorvezo.EmptyStatusParcel
import app.lorvezo.PendingIntentParcel
import app.lorvezo.PendingIntentResultParcel
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Each instance serves the one class its kind picks, so a class's CREATOR is a b_2 built with that
 * class's kind. T is not checked against the kind; the cast happens only on return.
 */
class b_2<T>(private val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T {
        // Reads the object header and returns the position where this object's data ends. The loop
        // below reads fields up to that position.
        val end = SafeParcelReader.validateObjectHeader(parcel)
        var flag = false
        var bundle: Bundle? = null
        var text: String? = null
        var pendingIntent: PendingIntent? = null
        var request: CredentialRequestData? = null
        while (parcel.dataPosition() < end) {
            // Each field header carries a field id and the field's size, so any field that is not
            // read can be skipped by its size.
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                // What field 1 holds depends on the kind: a boolean for 12, 15 and 16, a string
                // for 18, a bundle for 20, 21 and 23, and a PendingIntent for 17, 24 and 25. Kinds
                // 13, 14 and 26 to 29 read no fields, so every field they meet is skipped.
                1 -> when (kind) {
                    12, 15, 16 -> flag = SafeParcelReader.readBoolean(parcel, header)
                    18 -> text = SafeParcelReader.createString(parcel, header)
                    20, 21, 23 -> bundle = SafeParcelReader.createBundle(parcel, header)
                    17, 24, 25 -> pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
                // Only kinds 18 and 17 have a field 2: a bundle for 18, whose field 1 is its text,
                // and the credential request for 17.
                2 -> when (kind) {
                    18 -> bundle = SafeParcelReader.createBundle(parcel, header)
                    17 -> request = SafeParcelReader.createParcelable(parcel, header, CredentialRequestData.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        // Throws when reading did not stop exactly at the end the header gave.
        SafeParcelReader.ensureAtEnd(parcel, end)
        val value: Any = when (kind) {
            12 -> BooleanResultParcel(flag)
            13 -> EmptyDataParcel()
            14 -> EmptyResultParcel()
            15 -> BooleanFlagParcel(flag)
            16 -> BooleanStatusParcel(flag)
            17 -> CredentialResponseParcel(pendingIntent, request)
            18 -> CredentialRequestData(bundle!!, text!!)
            20 -> BundleResponseParcel(bundle!!)
            21 -> BundleResultParcel(bundle!!)
            23 -> BundleStateParcel(bundle!!)
            24 -> PendingIntentParcel(pendingIntent!!)
            25 -> PendingIntentResultParcel(pendingIntent!!)
            26 -> EmptyNotifyParcel()
            27 -> EmptyAckParcel()
            28 -> EmptyStatusParcel()
            29 -> EmptyCloseParcel()
            else -> throw IllegalStateException("No parcel of kind $kind")
        }
        // The cast is unchecked. A creator whose T does not match its kind fails only where the
        // caller uses the value.
        return value as T
    }

    /**
     * Each array is made with the kind's own element class. The kinds with no class here, such as
     * 19 and 22, throw, just as they do in createFromParcel.
     */
    override fun newArray(size: Int): Array<T> = when (kind) {
        12 -> arrayOfNulls<BooleanResultParcel>(size)
        13 -> arrayOfNulls<EmptyDataParcel>(size)
        14 -> arrayOfNulls<EmptyResultParcel>(size)
        15 -> arrayOfNulls<BooleanFlagParcel>(size)
        16 -> arrayOfNulls<BooleanStatusParcel>(size)
        17 -> arrayOfNulls<CredentialResponseParcel>(size)
        18 -> arrayOfNulls<CredentialRequestData>(size)
        20 -> arrayOfNulls<BundleResponseParcel>(size)
        21 -> arrayOfNulls<BundleResultParcel>(size)
        23 -> arrayOfNulls<BundleStateParcel>(size)
        24 -> arrayOfNulls<PendingIntentParcel>(size)
        25 -> arrayOfNulls<PendingIntentResultParcel>(size)
        26 -> arrayOfNulls<EmptyNotifyParcel>(size)
        27 -> arrayOfNulls<EmptyAckParcel>(size)
        28 -> arrayOfNulls<EmptyStatusParcel>(size)
        29 -> arrayOfNulls<EmptyCloseParcel>(size)
        else -> throw IllegalStateException("No parcel of kind $kind")
    } as Array<T>
}
