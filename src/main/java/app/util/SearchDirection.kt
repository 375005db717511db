package app.util

/** The direction a search walks from its start index: to lower (LEFT) or higher (RIGHT) indices. */
enum class SearchDirection { LEFT, RIGHT }

/** InstantCursor's name for the search direction. */
typealias ActivityContext = SearchDirection
