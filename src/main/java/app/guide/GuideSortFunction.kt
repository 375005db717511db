package app.guide

import com.zalmetix.slopes.db.Resort

/** The guide's resort sort key: kind 0 is the resort's id (what the snow orders look summaries up by). */
class GuideSortFunction(val kind: Int) : (Resort) -> String {
    override fun invoke(resort: Resort): String = when (kind) {
        0 -> resort.id
        else -> throw IllegalArgumentException("GuideSortFunction has no kind $kind")
    }
}
