/*
 * Describes a highlights period covering one calendar year, with its statistics window, friend ids
 * and tracking source, and writes itself to a Parcel. Its label is the bare year and its type key
 * is "highlights_year".
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.core.Strings
import app.share.ShareParcelCreator
import java.time.Instant

data class YearDuration(
    val year: Int,
    override val statStart: Instant,
    override val statEnd: Instant,
    override val friendIds: List<String>,
    override val trackingSource: String,
) : DurationType(),
    Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order, instants as Serializable; reading must follow the
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(year)
        dest.writeSerializable(statStart)
        dest.writeSerializable(statEnd)
        dest.writeStringList(friendIds)
        dest.writeString(trackingSource)
    }

    override fun getTitle(): String =
        Strings.concatInt(year, "Year ")
    override fun getLabel(): String = "$year"

    override fun getTypeKey(): String = "highlights_year"

    override fun toString(): String =
        "Year(year=$year, statStart=$statStart, statEnd=$statEnd, friendIds=$friendIds, trackingSource=$trackingSource)"

    companion object {
        @JvmField
        val CREATOR = ShareParcelCreator(15)
    }
}
