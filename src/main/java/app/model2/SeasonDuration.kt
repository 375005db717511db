/*
 * Describes a highlights period covering one ski season, with its statistics window, friend ids
 * and tracking source, and writes itself to a Parcel for passing between components. Northern
 * seasons span two calendar years and are labelled with both, while other hemispheres use only
 * startYear.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.core.Strings
import app.model.Hemisphere
import app.share.ShareParcelCreator
import java.time.Instant

data class SeasonDuration(
    val startYear: Int,
    val endYear: Int,
    val hemisphere: Hemisphere,
    override val statStart: Instant,
    override val statEnd: Instant,
    override val friendIds: List<String>,
    override val trackingSource: String,
) : DurationType(),
    Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order, hemisphere by enum name and instants as Serializable;
     * reading must follow the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(startYear)
        dest.writeInt(endYear)
        dest.writeString(hemisphere.name)
        dest.writeSerializable(statStart)
        dest.writeSerializable(statEnd)
        dest.writeStringList(friendIds)
        dest.writeString(trackingSource)
    }

    override fun getTitle(): String =
        if (hemisphere == Hemisphere.NORTHERN) {
            Strings.concatTwoInts("Season ", startYear, "-", endYear)
        } else {
            Strings.concatInt(startYear, "Season ")
        }

    /**
     * A northern season from 2023 to 2024 gives "2023|24"; endYear % 100 drops a leading zero, so
     * an end year of 2005 gives "5".
     */
    override fun getLabel(): String =
        if (hemisphere == Hemisphere.NORTHERN) "$startYear|${endYear % 100}" else "$startYear"

    override fun toString(): String =
        "Season(startYear=$startYear, endYear=$endYear, hemisphere=$hemisphere, statStart=$statStart, " +
            "statEnd=$statEnd, friendIds=$friendIds, trackingSource=$trackingSource)"

    companion object {
        @JvmField
        val CREATOR = ShareParcelCreator(14)
    }

    override fun getTypeKey(): String = "highlights_season"
}
