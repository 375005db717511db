package app.records

/**
 * Reads a snow surface from its wire form ("fresh_powder", "icy", ...); null when the text names
 * none. SnowSurface holds one as its Companion.
 */
class ConditionParser {
    fun parse(value: String?): SnowSurface? = Companion.parse(value)

    companion object {
        fun parse(value: String?): SnowSurface? = SnowSurface.values().firstOrNull { it.rawValue == value }
    }
}
