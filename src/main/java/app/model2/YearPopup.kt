/*
 * Holds a single selected year as a Parcelable trip state; it parcels only the year and uses the
 * year itself as its label.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.share.ShareParcelCreator

data class YearPopup(
    val year: Int,
) : TripState(),
    Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(year)
    }

    override fun getLabel(): String = "$year"

    override fun toString(): String = "Year(year=$year)"

    companion object {
        @JvmField
        val CREATOR = ShareParcelCreator(13)
    }
}
