package app.search

/** A recording row of the logbook search ([LogbookResults.items]). */
typealias Recording = app.activity2.RecordingCellModel

/** A suggested filter for the logbook query ([LogbookResults.suggestions]). */
typealias SearchResult = SearchFilter
