package app.search

/**
 * One filter of the logbook search: a season, a sport, a snow condition, a friend, a location or
 * a resort.
 */
sealed interface SearchFilter
