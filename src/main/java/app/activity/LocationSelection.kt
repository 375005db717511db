package app.activity

/**
 * A [ResortLookup] together with whether it is selected.
 */
data class LocationSelection(
        val location: ResortLookup,
        val selected: Boolean
)
