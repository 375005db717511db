package app.mapsearch

/** A two-argument ordering function of the map search's sorted lists: a negative, zero or positive Number. */
typealias SortKeyFunction = (Any?, Any?) -> Any?
