/*
 * Holds a season selection (years and hemisphere) as a Parcelable trip state, labelled like
 * SeasonDuration: "startYear|yy" in the northern hemisphere and startYear elsewhere.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model.Hemisphere
import app.share.ShareParcelCreator

data class SeasonPopup(
    val startYear: Int,
    val endYear: Int,
    val hemisphere: Hemisphere,
) : TripState(),
    Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the years, then the hemisphere's enum name; reading must use this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(startYear)
        dest.writeInt(endYear)
        dest.writeString(hemisphere.name)
    }

    override fun getLabel(): String =
        if (hemisphere == Hemisphere.NORTHERN) "$startYear|${endYear % 100}" else "$startYear"

    override fun toString(): String =
        "Season(startYear=$startYear, endYear=$endYear, hemisphere=$hemisphere)"

    companion object {
        @JvmField
        val CREATOR = ShareParcelCreator(12)
    }
}
