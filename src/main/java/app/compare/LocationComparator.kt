package app.compare

import app.activity3.Activity2

/** Orders the share sheet's activities; [kind] 8: by start, earliest first (the cards' date range reads first and last). */
class LocationComparator(private val kind: Int) : Comparator<Activity2> {
    override fun compare(a: Activity2, b: Activity2): Int = a.start.compareTo(b.start)
}
