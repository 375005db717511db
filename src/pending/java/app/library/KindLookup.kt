package app.library

object KindLookup {
    @JvmStatic
    fun findByRaw(str: String?): LibraryItemType? {
        // Scans entries in declaration order and returns null when no raw value matches.
        for (libraryItemType: LibraryItemType in LibraryItemType.entries) if (libraryItemType.raw == str) return libraryItemType;
        return null
    }
}
