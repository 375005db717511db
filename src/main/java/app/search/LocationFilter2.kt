/*
 * Wraps a LocationFilter as a search filter with a short toString label.
 */
package app.search

data class LocationFilterItem(
    val filter: LocationFilter
): SearchFilter {
    override fun toString(): String = "Location(filter=$filter)"
}
