package app.offline

/** The offline filter a logbook search holds (app.logbook.search.SearchContext); no line reads a member of it. */
interface OfflineFilter
