/*
 * Highlights for one season, holding its years and hemisphere plus the statistics window, friend
 * ids and tracking source required by HighlightType. The id and title depend on the hemisphere in
 * the same way as Season. Equality, hashing and parceling cover all seven fields, so two
 * highlights for the same season with different friends or windows are distinct.
 */
package app.stats2

import android.os.Parcel
import android.os.Parcelable
import app.records.Hemisphere
import app.search.ParcelCreator
import java.time.Instant

class SeasonHighlights(
    private val startYear: Int,
    private val endYear: Int,
    private val hemisphere: Hemisphere,
    override val statStart: Instant,
    override val statEnd: Instant,
    override val friendIds: List<String>,
    override val trackingSource: String
) : HighlightType() {

    override val typeKey: String
        get() = "highlights_season"

    /**
     * Uses the same id scheme as Season.formatLabel: a northern 2023 to 2024 season gives
     * "2023|24", and any other hemisphere gives "2023".
     */
    override fun formatId() = when (hemisphere) {
        Hemisphere.NORTHERN -> "$startYear|${endYear % 100}"
        else -> startYear.toString()
    }

    /**
     * For 2023 to 2024, the title is "Season 2023-2024" in the north and "Season 2023" elsewhere.
     */
    override fun formatTitle() = when (hemisphere) {
        Hemisphere.NORTHERN -> "Season $startYear-$endYear"
        else -> "Season $startYear"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeasonHighlights) return false

        if (this.startYear != other.startYear) return false
        if (this.endYear != other.endYear) return false
        if (this.hemisphere != other.hemisphere) return false
        if (this.statStart != other.statStart) return false
        if (this.statEnd != other.statEnd) return false
        // List equality is order-sensitive, so the same friends in a different order make the two
        // objects unequal.
        if (this.friendIds != other.friendIds) return false
        if (this.trackingSource != other.trackingSource) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startYear.hashCode()
        result = 31 * result + endYear.hashCode()
        result = 31 * result + hemisphere.hashCode()
        result = 31 * result + statStart.hashCode()
        result = 31 * result + statEnd.hashCode()
        result = 31 * result + friendIds.hashCode()
        result = 31 * result + trackingSource.hashCode()
        return result
    }

    override fun toString(): String {
        return "Season(startYear=$startYear, endYear=$endYear, hemisphere=$hemisphere, statStart=$statStart, statEnd=$statEnd, friendIds=$friendIds, trackingSource=$trackingSource)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(startYear)
        dest.writeInt(endYear)
        dest.writeString(hemisphere.name)
        // Instants are written as Serializable, and any reader must follow the field order used
        // here.
        dest.writeSerializable(statStart)
        dest.writeSerializable(statEnd)
        dest.writeStringList(friendIds)
        dest.writeString(trackingSource)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<SeasonHighlights> = ParcelCreator(23) as Parcelable.Creator<SeasonHighlights>
    }
}
