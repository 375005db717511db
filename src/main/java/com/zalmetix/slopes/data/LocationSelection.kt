/*
 * Pairs a resort lookup with whether it is selected.
 */
package com.zalmetix.slopes.data

data class LocationSelection(
    val location: ResortLookup,
    val selected: Boolean
)
