/*
 * Top-level parser from sport-type strings to Sport constants.
 */
package app.model

fun parseSnowSportType(value: String): Sport? {
    // Keys are exact lower-case words with no separators, so "snow_xc" returns null rather than
    // Sport.UNKNOWN.
    return when (value) {
        "cycle" -> Sport.CYCLE
        "cycledownhill" -> Sport.CYCLE_DOWNHILL
        "other" -> Sport.OTHER
        "snowbackcountry" -> Sport.SNOW_BACKCOUNTRY
        "snowcat" -> Sport.SNOW_CAT
        "snowdogsled" -> Sport.SNOW_DOGSLED
        "snowdownhill" -> Sport.SNOW_DOWNHILL
        "snowshoe" -> Sport.SNOW_SHOE
        "snowxc" -> Sport.SNOW_XC
        "unknown" -> Sport.UNKNOWN
        else -> null
    }
}
