/*
 * Search item type that wraps a single map spot.
 */
package app.search

import app.map.MapSpot

data class Spot(
    val spot: MapSpot,
) : SearchItemType
