package app.guide

import app.activity.TripWithFriends
import app.db.Action
import app.db.Activity2
import app.location.Location2
import app.location.LocationFix
import app.pass.DayItem
import java.util.Comparator

/**
 * Kind picks one fixed ordering. Each branch casts both arguments to its own type, so mixing
 * element types throws ClassCastException. Kinds above 28 fall back to location fix time.
 */
class SortComparator(val kind: Int) : Comparator<Any> {
    override fun compare(d1: Any, d2: Any): Int {
        val result: Int
        when (kind) {
            2 -> result = (d1 as Long).compareTo(other = d2 as Long)
            // Kind 3 never returns a result; it always throws the value built from d1.
            5 -> result = compareValues((d1 as TripWithFriends).trip.start, (d2 as TripWithFriends).trip.start)
            // Operands are swapped, so higher values come first. Kinds 20, 22 and 25 do the same.
            8 -> result = compareValues(((d1 as Location2) as LocationFix).time(), ((d2 as Location2) as LocationFix).time())
            21 -> result = compareValues((d1 as Activity2).start, (d2 as Activity2).start)
            23 -> result = compareValues((d1 as Action).start, (d2 as Action).start)
            25 -> result = compareValues((d2 as DayItem).day, (d1 as DayItem).day)
            else -> result = compareValues(((d1 as Location2) as LocationFix).time(), ((d2 as Location2) as LocationFix).time())
        }
        return result
    }

    companion object {
        /**
         * Shared ascending order for Long values.
         */
        @JvmField
        val longOrder = SortComparator(2)
    }
}
