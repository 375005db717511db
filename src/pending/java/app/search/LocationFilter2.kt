package app.search

data class LocationFilter(
    val filter: ResortLocation
): SearchFilter {
    /**
     * Labels the output Location instead of the class name LocationFilter.
     */
    override fun toString(): String = "Location(filter=$filter)"
}
