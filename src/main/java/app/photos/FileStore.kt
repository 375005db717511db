package app.photos

import java.io.File

/** Gives an activity's photo as a file of the cache, taken out of the activity's archive when needed. */
interface FileStore {
    fun resolvePhotoFile(activityId: String, imageFilename: String, gpsLogPath: String): File?
}
