package mapitems

import java.io.File

/** Imports the map items (points, paths, areas) a file holds into the user's library as a guide. */
fun interface MapItemImporter {
    /** Throws when the file holds nothing it can import. */
    suspend fun importFile(file: File)
}
