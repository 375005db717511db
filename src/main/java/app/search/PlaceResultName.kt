package app.search

/** A found place as the search result rows and their clicks take it. */
typealias PlaceResult = PlaceRow
