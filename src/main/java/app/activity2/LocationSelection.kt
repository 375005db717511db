/*
 * Pairs a resort lookup with a flag saying whether it is selected.
 */
package app.activity2

data class LocationSelection(
    val location: ResortLookup,
    val selected: Boolean
)
