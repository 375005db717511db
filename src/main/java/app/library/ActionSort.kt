package app.library

/** SortTypeParser reads a stored route category key back (raw key, DEFAULT when unmatched). */
typealias ActionSort = RouteCategory
