package app.library

/**
 * What a library list shows, named in the list's navigation argument: the features of one type
 * (routes, places, areas, with that [featureType]), every collection, or one collection's
 * contents (no feature type).
 */
enum class SourceKind(val featureType: LibraryItemType?) {
    ROUTES(LibraryItemType.ROUTE),
    PLACES(LibraryItemType.PLACE),
    AREAS(LibraryItemType.AREA),
    COLLECTIONS(null),
    COLLECTION(null),
}
