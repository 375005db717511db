package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.dispatch3.RedeemCodeArgs

/**
 * The Parcelable creators of several argument classes in one class; [kind] picks the class.
 * Kind 15 reads RedeemCodeArgs (its one string, the url).
 */
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        15 -> RedeemCodeArgs(parcel.readString()!!)
        else -> throw IllegalStateException("No parcel creator of kind $kind")
    }

    override fun newArray(size: Int): Array<Any?> = when (kind) {
        15 -> arrayOfNulls<RedeemCodeArgs>(size) as Array<Any?>
        else -> throw IllegalStateException("No parcel creator of kind $kind")
    }
}
