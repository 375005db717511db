/*
 * Orders values by a field chosen by kind, casting both operands to that kind's type, so values of
 * the wrong type throw ClassCastException. Kinds 2 and 4 sort newest first by swapping the
 * operands; the rest sort ascending. Kinds 1 and 7 compare identically, and unknown kinds fall
 * back to location fix time.
 */
package app.activity

import app.db.Action
import app.db.Activity2
import app.db.Friend
import app.db.Season
import app.location.LocationFix
import com.zalmetix.slopes.data.InProgressPassActivation
import java.time.LocalDate
import java.util.Comparator
import java.util.Locale

// Comparators selected by kind
class SortComparator(private val kind: Int) : Comparator<Any> {
    override fun compare(lhs: Any, rhs: Any): Int = when (kind) {
        0 -> {
            compareValues((lhs as LocationFix).time, (rhs as LocationFix).time)
        }
        7 -> {
            compareValues((lhs as Action).start, (rhs as Action).start)
        }
        6 -> {
            // Pairs are ordered by their first element as a LocalDate; the second element is
            // ignored.
            compareValues((lhs as Pair<*, *>).first as LocalDate, (rhs as Pair<*, *>).first as LocalDate)
        }
        5 -> {
            compareValues((lhs as InProgressPassActivation).start, (rhs as InProgressPassActivation).start)
        }
        8 -> {
            compareValues((lhs as Activity2).start, (rhs as Activity2).start)
        }
        1 -> {
            compareValues((lhs as Action).start, (rhs as Action).start)
        }
        2 -> {
            // descending
            compareValues((rhs as RecordingCellModel).start, (lhs as RecordingCellModel).start)
        }
        3 -> {
            // Lowercasing with Locale.ROOT makes the order case-insensitive and independent of the
            // device locale, e.g. "bob" sorts before "Carl".
            compareValues((lhs as Friend).name.lowercase(Locale.ROOT), (rhs as Friend).name.lowercase(Locale.ROOT))
        }
        4 -> {
            // descending
            compareValues((rhs as Season).start, (lhs as Season).start)
        }
        else -> compareValues((lhs as LocationFix).time, (rhs as LocationFix).time)
    }
}
