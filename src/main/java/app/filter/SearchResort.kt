package app.filter

import com.zalmetix.slopes.db.Resort

/** The resort screen's own resort as the map search's selection; it never comes from a map tap. */
data class SearchResort(val resort: Resort) : Condition() {
    override fun isSatisfied(): Boolean = false
}
