/*
 * Highlights for one calendar year, identified by the type key "highlights_year" with the year as
 * its id. Like SeasonHighlights, it carries the statistics window, friend ids and tracking source.
 * All five fields take part in equality, hashing and parceling.
 */
package app.stats2

import android.os.Parcel
import android.os.Parcelable
import app.search.ParcelCreator
import java.time.Instant

class YearHighlights(
    private val year: Int,
    override val statStart: Instant,
    override val statEnd: Instant,
    override val friendIds: List<String>,
    override val trackingSource: String
) : HighlightType() {

    override val typeKey: String
        get() = "highlights_year"

    /**
     * The id and title differ only in form: 2024 gives the id "2024" and the title "Year 2024".
     */
    override fun formatId() = year.toString()

    override fun formatTitle() = "Year $year"

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YearHighlights) return false

        if (this.year != other.year) return false
        if (this.statStart != other.statStart) return false
        if (this.statEnd != other.statEnd) return false
        // Compared as lists, so the order of the friend ids matters.
        if (this.friendIds != other.friendIds) return false
        if (this.trackingSource != other.trackingSource) return false

        return true
    }

    override fun hashCode(): Int {
        var result = year.hashCode()
        result = 31 * result + statStart.hashCode()
        result = 31 * result + statEnd.hashCode()
        result = 31 * result + friendIds.hashCode()
        result = 31 * result + trackingSource.hashCode()
        return result
    }

    override fun toString(): String {
        return "Year(year=$year, statStart=$statStart, statEnd=$statEnd, friendIds=$friendIds, trackingSource=$trackingSource)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written in this order: the year, the two Instants as Serializable, the friend id list,
        // then the source. A reader must match it.
        dest.writeInt(year)
        dest.writeSerializable(statStart)
        dest.writeSerializable(statEnd)
        dest.writeStringList(friendIds)
        dest.writeString(trackingSource)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<YearHighlights> = ParcelCreator(24) as Parcelable.Creator<YearHighlights>
    }
}
