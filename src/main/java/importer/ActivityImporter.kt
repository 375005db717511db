package importer

import android.content.Context
import java.io.File

/** Reads one file of a format it knows into the activities it holds. */
interface ActivityImporter {
    /**
     * The activities [file] holds, each built with its logs in a folder under [destination]; empty
     * when the file holds no usable track.
     */
    suspend fun importFile(context: Context, file: File, destination: File): List<ImportedActivity>
}
