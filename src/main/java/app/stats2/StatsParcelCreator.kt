package app.stats2

import android.os.Parcel
import android.os.Parcelable
import app.records.Hemisphere
import java.time.Instant

/**
 * The creator of the logbook periods and highlights types; [id] keeps the numbers of the shared
 * app.search.ParcelCreator (21 Season, 22 Year, 23 SeasonHighlights, 24 YearHighlights). Each
 * branch reads the fields in the order the type's writeToParcel wrote them.
 */
class StatsParcelCreator<T>(@JvmField val id: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (id) {
        21 -> {
            val startYear = parcel.readInt()
            val endYear = parcel.readInt()
            val hemisphere = Hemisphere.valueOf(parcel.readString()!!)
            Season(startYear, endYear, hemisphere)
        }
        22 -> Year(parcel.readInt())
        23 -> {
            val startYear = parcel.readInt()
            val endYear = parcel.readInt()
            val hemisphere = Hemisphere.valueOf(parcel.readString()!!)
            val rangeStart = parcel.readSerializable() as Instant
            val rangeEnd = parcel.readSerializable() as Instant
            val friendIds = parcel.createStringArrayList()!!
            val sport = parcel.readString()!!
            SeasonHighlights(startYear, endYear, hemisphere, rangeStart, rangeEnd, friendIds, sport)
        }
        24 -> {
            val year = parcel.readInt()
            val rangeStart = parcel.readSerializable() as Instant
            val rangeEnd = parcel.readSerializable() as Instant
            val friendIds = parcel.createStringArrayList()!!
            val sport = parcel.readString()!!
            YearHighlights(year, rangeStart, rangeEnd, friendIds, sport)
        }
        else -> throw IllegalArgumentException("Unknown parcel type: $id")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (id) {
        21 -> arrayOfNulls<Season>(size)
        22 -> arrayOfNulls<Year>(size)
        23 -> arrayOfNulls<SeasonHighlights>(size)
        24 -> arrayOfNulls<YearHighlights>(size)
        else -> throw IllegalArgumentException("Unknown parcel type: $id")
    } as Array<T?>
}
