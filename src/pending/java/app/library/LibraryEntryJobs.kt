package app.library

/** Deletes [entry]: a collection by id, anything else as a one-item list. */
internal suspend fun LibraryItemActions.deleteEntry(entry: LibraryEntry) {
    val repo = repository
    val id = entry.id
    // The same id goes to either branch; isCollection alone decides which repository call receives
    // it.
    if (entry.isCollection) {
        repo.deleteCollection(id, false)
    } else {
        repo.deleteItems(listOf(id))
    }
}

/** Requests the share link for [entry]; the returned link is not used here. */
internal suspend fun LibraryItemActions.fetchShareLink(entry: LibraryEntry) {
    val repo = repository
    val id = entry.id
    // The test is negated here, so items come first, unlike deleteEntry and refreshEntry.
    if (!entry.isCollection) {
        repo.itemShareLink(id)
    } else {
        repo.collectionShareLink(id)
    }
}

/** Refreshes [entry] as a collection or as a single item. */
internal suspend fun LibraryItemActions.refreshEntry(entry: LibraryEntry) {
    val repo = repository
    val id = entry.id
    if (entry.isCollection) {
        repo.refreshCollection(id)
    } else {
        repo.refreshItem(id)
    }
}
