package app.search

data class ResortFilter(
    val filter: ResortSearch,
): SearchFilter {
    /**
     * Labels the output Resort instead of the class name ResortFilter.
     */
    override fun toString(): String = "Resort(filter=$filter)"
}
