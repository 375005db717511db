package places

/** Where a saved place comes from (route, place, marked location, area): the library's [app.library.LocationKind]. */
typealias PlaceSource = app.library.LocationKind

/** The kind of library item a saved place becomes (route, place, area): [app.library.LibraryItemType]. */
typealias PlaceKind = app.library.LibraryItemType
