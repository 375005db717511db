/*
 * Parcelable record of an AppVersion and four int values.
 */
package app.whatsnew

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelCreator
import app.util.AppVersion

data class WhatsNew(
    val version: AppVersion,
    val iconRes: Int,
    val iconTintColor: Int,
    val titleRes: Int,
    val descriptionRes: Int
) : Parcelable {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<WhatsNew> = ParcelCreator(20) as Parcelable.Creator<WhatsNew>
    }

    override fun describeContents() = 0

    /**
     * Fields are written in declaration order, and CREATOR must read them back in that same order,
     * because Parcel values are read by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(version, flags)
        dest.writeInt(iconRes)
        dest.writeInt(iconTintColor)
        dest.writeInt(titleRes)
        dest.writeInt(descriptionRes)
    }
}
