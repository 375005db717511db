package app.search

/** State of the search filters. */
data class ResortFilters(
    val place: PlaceFilter? = null,
    /** The filter for the currently-selected pass chip. */
    val pass: PassFilter? = null,
    val favorite: Boolean = false,
) {
    /** Whether the given search-result chip pill is filled/active. */
    fun isChipActive(chip: SearchResultKind): Boolean = when (chip) {
    // PLACE and PASS are active whenever their filter is set, whatever it contains.
    SearchResultKind.PLACE -> place != null
    SearchResultKind.PASS -> pass != null
    SearchResultKind.FAVORITE -> favorite
 }
}
