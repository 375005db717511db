/*
 * A season used as a logbook period, identified by its start year, end year and hemisphere. It has
 * hand-written value equality and parceling, and only formatLabel changes its output by
 * hemisphere.
 */
package app.stats2

import android.os.Parcel
import android.os.Parcelable
import app.records.Hemisphere
import app.search.ParcelCreator

class Season(
    private val startYear: Int,
    private val endYear: Int,
    private val hemisphere: Hemisphere
) : LogbookState() {

    override fun formatLabel(): String {
        return when (hemisphere) {
            // A northern season spans two years, so 2023 to 2024 gives "2023|24"; any other
            // hemisphere gives just "2023".
            Hemisphere.NORTHERN -> "$startYear|${endYear % 100}"
            else -> startYear.toString()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Season) return false

        if (this.startYear != other.startYear) return false
        if (this.endYear != other.endYear) return false
        if (this.hemisphere != other.hemisphere) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startYear.hashCode()
        result = 31 * result + endYear.hashCode()
        result = 31 * result + hemisphere.hashCode()
        return result
    }

    override fun toString(): String {
        return "Season(startYear=$startYear, endYear=$endYear, hemisphere=$hemisphere)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as two ints followed by the hemisphere's enum name. Whatever reads a Season back
        // must follow this order.
        dest.writeInt(startYear)
        dest.writeInt(endYear)
        dest.writeString(hemisphere.name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Season> = ParcelCreator(21) as Parcelable.Creator<Season>
    }
}
