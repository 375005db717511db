/*
 * Wraps a ResortFilter as a search filter with a short toString label.
 */
package app.search

data class ResortFilterItem(
    val filter: ResortFilter,
): SearchFilter {
    override fun toString(): String = "Resort(filter=$filter)"
}
