package app.logbook.search

import app.logbook.search.SearchableTrip

/**
 * The logbook search's index: the searchable activities and trips, every filter the logbook
 * offers ([vocabulary], ranked against the query) and a few picked ones shown before any query
 * ([sampleTokens]).
 */
data class LogbookSearchData(
    val activities: List<SearchableActivity>,
    val trips: List<SearchableTrip>,
    val vocabulary: List<SearchFilter>,
    val sampleTokens: List<SearchFilter>,
) {
    companion object {
        /**
         * Empty value with every list empty, usable before any logbook data has loaded.
         */
        val EMPTY = LogbookSearchData(
            activities = emptyList(),
            trips = emptyList(),
            vocabulary = emptyList(),
            sampleTokens = emptyList(),
        )
    }
}
