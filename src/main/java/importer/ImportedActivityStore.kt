package importer

import com.zalmetix.slopes.recording.processor.Segment
import java.io.File

/** Where the bulk importer keeps the activities it read: the app's activity store. */
fun interface ImportedActivityStore {
    /**
     * Stores the activity [id] made of [segments], its logs in [dataFolder], with the photos file
     * [photos] and the imported [sourceFile] when there are any. False when it could not be stored.
     */
    fun storeActivity(id: String, segments: List<Segment>, dataFolder: File, photos: File?, sourceFile: File?): Boolean

    /** The stored activity [id] was given its equipment (the importer sets it after storing it). */
    fun equipmentSet(id: String) {}
}
