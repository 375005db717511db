/*
 * Maps fixed lowercase activity keys to SportType values.
 */
package app.records

object ActivityTypeParser {
    /**
     * Matching is exact and case-sensitive, so "Cycle" or any unlisted key yields null rather than
     * UNKNOWN. Only the literal "unknown" maps to SportType.UNKNOWN.
     */
    fun parseActivityType(value: String): SportType? =
        when (value) {
            "snowcat" -> SportType.SNOW_CAT
            "snowdownhill" -> SportType.SNOW_DOWNHILL
            "snowxc" -> SportType.SNOW_XC
            "snowdogsled" -> SportType.SNOW_DOGSLED
            "unknown" -> SportType.UNKNOWN
            "snowbackcountry" -> SportType.SNOW_BACKCOUNTRY
            "cycle" -> SportType.CYCLE
            "other" -> SportType.OTHER
            "snowshoe" -> SportType.SNOW_SHOE
            "cycledownhill" -> SportType.CYCLE_DOWNHILL
            else -> null
        }
}
