/*
 * Maps lower-case snow-condition strings to SnowCondition constants.
 */
package app.model

object ActivityTypeParser {
    fun parseSnowCondition(value: String): SnowCondition? {
        // Matching is exact and case-sensitive, so "Icy", " icy" or any unlisted string yields
        // null.
        return when (value) {
            "dumping" -> SnowCondition.DUMPING
            "fresh_powder" -> SnowCondition.FRESH_POWDER
            "granular" -> SnowCondition.GRANULAR
            "groomed" -> SnowCondition.GROOMED
            "icy" -> SnowCondition.ICY
            "packed" -> SnowCondition.PACKED
            "thin" -> SnowCondition.THIN
            "wet" -> SnowCondition.WET
            else -> null
        }
    }
}
