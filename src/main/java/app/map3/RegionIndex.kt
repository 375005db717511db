/*
 * Finds the region polygon that contains a coordinate. A cheap bounding-box check comes first,
 * then an even-odd ray cast over the polygon's rings. The regions are also indexed by their kind
 * and name pair.
 */
package app.map3

import com.zalmetix.slopes.location.LocationCoordinate2D

class RegionIndex(
    val regions: List<RegionPolygon>,
) {

    /**
     * When two regions share a kind and name, the later one replaces the earlier one in this map.
     */
    val regionsByKey =
        regions.associateBy(keySelector = { it.kind to it.name }) { it }

    /**
     * Returns the first region in list order that contains the point, or null when none does.
     */
    fun findRegion(coordinate: LocationCoordinate2D): RegionPolygon? =
        regions.firstOrNull { region ->
            with(region) {
                coordinate.longitude.let { x -> x in minX..maxX } &&
                        coordinate.latitude.let { y -> y in minY..maxY } &&
                        // Even-odd rule over all rings together, so inner rings cut holes.
                        coordinateRings.fold(false) { odd, ring ->
                            var inside = odd
                            // Each ring is flat x,y pairs. previous starts at the last pair, so
                            // the closing edge from the last point back to the first is tested.
                            var previous = ring.size - 2
                            for (i in ring.indices step 2) {
                                val x0 = ring[i]
                                val y0 = ring[i + 1]
                                val x1 = ring[previous]
                                val y1 = ring[previous + 1]

                                // Flips when the edge straddles the point's latitude and crosses
                                // east of it. A horizontal edge fails the first test, so y1 - y0
                                // is never zero here.
                                if ((y0 > coordinate.latitude) != (y1 > coordinate.latitude) &&
                                    coordinate.longitude < (coordinate.latitude - y0) * (x1 - x0) / (y1 - y0) + x0
                                ) inside = !inside
                                previous = i
                            }
                            inside
                        }
            }
        }

    companion object {

        val NORTH_AMERICA_COUNTRIES = setOf("United States of America", "Canada")

        val NAME_ALIASES = mapOf(
            "Serbia" to "Republic of Serbia",
            "Québec" to "Quebec",
            "Yukon Territory" to "Yukon",
        )
    }
}
