/*
 * Search sources, where ALL stands for every source except recents.
 */
package app.search

enum class SearchSource {
    ALL,
    RESORTS,
    LIBRARY,
    LOCATIONS,
    LOGBOOK,
    RECENTS;

    /**
     * For example, ALL shows LOGBOOK but not RECENTS, and RECENTS shows only itself.
     */
    fun shows(source: SearchSource): Boolean = this == source || this == ALL && source != RECENTS

    companion object {
        val sources = listOf(ALL, RESORTS, LIBRARY, LOCATIONS, LOGBOOK)
        val searchable = listOf(RESORTS, LIBRARY, LOCATIONS, LOGBOOK)
        val locatable = listOf(RESORTS, LIBRARY, LOCATIONS)
    }
}
