package app.logbook.search

import app.logbook.search.SearchableTrip

data class LogbookSearchData(
    val activities: List<ActivityCellModel>,
    val trips: List<SearchableTrip>,
    val vocabulary: List<SuggestionGroup<*>>,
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
