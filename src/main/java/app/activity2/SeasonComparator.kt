package app.activity2

import app.activity3.Action
import com.zalmetix.slopes.db.Season

/**
 * Kind 0 orders seasons newest first (by start), so the first is the most recent; kind 1 orders a
 * day's actions by their start time.
 */
class SeasonComparator(private val kind: Int = 0) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = when (kind) {
        1 -> (a as Action).start.compareTo((b as Action).start)
        else -> (b as Season).start.compareTo((a as Season).start)
    }
}
