package app.library

/** LibraryItemType's companion (LibraryItemType.Companion): finds a type by its raw value. */
class KindLookup {
    fun findByRaw(str: String?): LibraryItemType? = Companion.findByRaw(str)

    companion object {
        fun findByRaw(str: String?): LibraryItemType? {
            // Scans entries in declaration order and returns null when no raw value matches.
            for (libraryItemType: LibraryItemType in LibraryItemType.entries) if (libraryItemType.raw == str) return libraryItemType;
            return null
        }
    }
}
