package app.regions

/** The id an activity's location list holds for a place outside every known resort. */
private const val UNKNOWN_LOCATION_ID = "00000000-0000-0000-0000-000000000000"

/**
 * True when none of these location ids is the all-zero id of an unknown location (an empty list
 * counts as known), the test the timeline's activity filter makes too.
 */
fun List<String>.allLocationsKnown(): Boolean = none { it == UNKNOWN_LOCATION_ID }
