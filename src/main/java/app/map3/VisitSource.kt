package app.map3

/**
 * What the map shows its premium layers for: the user's activities ([ActivitySource]) or, by
 * default, nothing in particular ([DefaultMapMode]).
 */
sealed interface VisitSource

data object DefaultMapMode : VisitSource
