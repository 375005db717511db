/*
 * Models a highlights report for either a ski season or a calendar year, deriving each variant's
 * title, file name and generator key from its own fields. Both variants share the stat window,
 * friend ids and tracking source declared on the base. Each variant implements Parcelable by hand:
 * writeToParcel writes its fields in a fixed order and its CREATOR reads them back in exactly that
 * order, so the two must always change together.
 */
package com.zalmetix.slopes.ui.util

import android.os.Parcel
import android.os.Parcelable
import com.zalmetix.slopes.vo.SeasonType
import java.time.Instant

sealed class HighlightsType: Parcelable {
    abstract val title: String
    abstract val filename: String
    abstract val generator: String
    abstract val statStart: Instant
    abstract val statEnd: Instant
    abstract val friendIds: List<String>
    abstract val trackingSource: String

    data class Season(
        val startYear: Int,
        val endYear: Int,
        val hemisphere: SeasonType,
        override val statStart: Instant,
        override val statEnd: Instant,
        override val friendIds: List<String>,
        override val trackingSource: String
    ): HighlightsType() {
        /**
         * Northern seasons span two years, e.g. startYear 2023 and endYear 2024 give "2023|24"
         * because 2024 % 100 is 24; any other hemisphere shows only the start year, "2023".
         */
        override val title: String
            get() = if (hemisphere == SeasonType.NORTHERN) {
                "$startYear|${endYear % 100}"
            } else {
                startYear.toString()
            }

        /**
         * Same split as the title but with full years, e.g. "Season 2023-2024" for northern and
         * "Season 2023" otherwise.
         */
        override val filename: String
            get() = if (hemisphere == SeasonType.NORTHERN) {
                "Season $startYear-$endYear"
            } else {
                "Season $startYear"
            }

        override val generator: String
            get() = "highlights_season"

        override fun describeContents(): Int { return 0 }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(this.startYear)
            dest.writeInt(this.endYear)
            // The enum travels by name and is rebuilt with valueOf, which throws if the name is
            // not a SeasonType constant.
            dest.writeString(this.hemisphere.name)
            dest.writeSerializable(this.statStart)
            dest.writeSerializable(this.statEnd)
            // Paired with createStringArrayList on the read side.
            dest.writeStringList(friendIds)
            dest.writeString(this.trackingSource)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Season> {
                override fun createFromParcel(parcel: Parcel): Season {
                    return Season(
                        parcel.readInt(), parcel.readInt(), SeasonType.valueOf(parcel.readString()!!),
                        parcel.readSerializable() as Instant, parcel.readSerializable() as Instant,
                        parcel.createStringArrayList()!!, parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Season?> = arrayOfNulls(size)
            }
        }
    }

    data class Year(
        val year: Int,
        override val statStart: Instant,
        override val statEnd: Instant,
        override val friendIds: List<String>,
        override val trackingSource: String
    ): HighlightsType() {
        override val title: String
            get() = year.toString()

        override val filename: String
            get() = "Year $year"

        override val generator: String
            get() = "highlights_year"

        override fun describeContents(): Int { return 0 }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(this.year)
            dest.writeSerializable(this.statStart)
            dest.writeSerializable(this.statEnd)
            dest.writeStringList(friendIds)
            dest.writeString(this.trackingSource)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Year> {
                override fun createFromParcel(parcel: Parcel): Year {
                    // Reads year, statStart, statEnd, friendIds and trackingSource in the order
                    // writeToParcel wrote them.
                    return Year(parcel.readInt(), parcel.readSerializable() as Instant, parcel.readSerializable() as Instant,
                        parcel.createStringArrayList()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Year?> = arrayOfNulls(size)
            }
        }
    }
}
