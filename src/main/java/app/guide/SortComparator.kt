/*
 * Orders values of many unrelated types through a single Comparator, choosing the ordering by the
 * integer kind given at construction. Each kind casts both arguments to the type it expects, so
 * mixing kinds and element types fails with a ClassCastException. Most kinds sort ascending by a
 * start time, end time, fix time or name using Kotlin's compareValues, which places null before
 * any non-null value. Kinds 6, 20 and 25 pass the second argument first, so they sort descending.
 * Several kinds share the same ordering, and any kind without its own branch falls through to
 * ordering by LocationFix time.
 */
package app.guide

import app.activity.ActionMapping
import app.activity.TimeSpan
import app.activity.TripWithFriends
import app.db.Action
import app.db.Activity2
import app.friends.FriendStat
import app.location.Location2
import app.location.LocationFix
import app.pass.DayItem
import com.mapbox.common.b_2
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.zalmetix.slopes.vo.ResortDatum
import logbook.RodeWithStat
import java.io.File
import java.util.Comparator

class SortComparator(val kind: Int) : Comparator<Any> {
    override fun compare(d1: Any, d2: Any): Int {
        val result: Int
        when (kind) {
            0 -> result = compareValues((d1 as ResortDatum).name, (d2 as ResortDatum).name)
            2 -> result = (d1 as Long).compareTo(other = d2 as Long)
            // Kind 3 never produces a result; it always throws.
            3 -> throw b_2.g(d1)
            5 -> result = compareValues((d1 as TripWithFriends).trip.start, (d2 as TripWithFriends).trip.start)
            // Arguments are swapped, so a larger value comes first.
            6 -> result = compareValues((d2 as RodeWithStat).value, (d1 as RodeWithStat).value)
            7 -> result = compareValues((d1 as Action).start, (d2 as Action).start)
            8 -> result = compareValues(((d1 as Location2) as LocationFix).time(), ((d2 as Location2) as LocationFix).time())
            11 -> result = compareValues((d1 as Action).start, (d2 as Action).start)
            12 -> result = compareValues((d1 as SegmentOverride).start, (d2 as SegmentOverride).start)
            13 -> result = compareValues(((d1 as Location2) as LocationFix).time(), ((d2 as Location2) as LocationFix).time())
            14 -> result = compareValues(((d1 as Location2) as LocationFix).time(), ((d2 as Location2) as LocationFix).time())
            15 -> result = compareValues((d1 as TimeSpan).getEndMillis(), (d2 as TimeSpan).getEndMillis())
            16 -> result = compareValues((d1 as ActionMapping).startInstant, (d2 as ActionMapping).startInstant)
            17 -> result = compareValues((d1 as TimeSpan).getEndMillis(), (d2 as TimeSpan).getEndMillis())
            20 -> result = compareValues((d2 as FriendStat).value, (d1 as FriendStat).value)
            21 -> result = compareValues((d1 as Activity2).start, (d2 as Activity2).start)
            23 -> result = compareValues((d1 as Action).start, (d2 as Action).start)
            25 -> result = compareValues((d2 as DayItem).day, (d1 as DayItem).day)
            26 -> {
                val entry1 = d1 as Map.Entry<*, *>
                val entry2 = d2 as Map.Entry<*, *>
                // Sorts longer keys first: for keys "ab" and "abcd", the result is 4 − 2 = 2,
                // which is positive, so "abcd" comes first. Both lengths are non-negative, so the
                // difference cannot overflow.
                result = (entry2.key as String).length - (entry1.key as String).length
            }
            27 -> result = compareValues((d1 as File).name, (d2 as File).name)
            28 -> result = compareValues(((d1 as Location2) as LocationFix).time(), ((d2 as Location2) as LocationFix).time())
            else -> result = compareValues(((d1 as Location2) as LocationFix).time(), ((d2 as Location2) as LocationFix).time())
        }
        return result
    }

    companion object {
        /**
         * Shared instance that sorts boxed Long values in ascending order, so callers need not
         * build their own.
         */
        @JvmField
        val longOrder = SortComparator(2)
    }
}
