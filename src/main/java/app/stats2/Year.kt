/*
 * A calendar year used as a logbook period, labelled by the bare number and parceled as a single
 * int.
 */
package app.stats2

import android.os.Parcel
import android.os.Parcelable
import app.search.ParcelCreator

class Year(private val year: Int) : LogbookState() {

    override fun formatLabel(): String {
        return year.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Year) return false

        if (this.year != other.year) return false

        return true
    }

    override fun hashCode(): Int {
        // The year itself serves as the hash, which agrees with equals because that compares only
        // the year.
        return year
    }

    override fun toString(): String {
        return "Year(year=$year)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(year)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Year> = ParcelCreator(22) as Parcelable.Creator<Year>
    }
}
