/*
 * Holds what one import produced: the new activity's id, its cleaned locations, the written GPS
 * file and an optional photo file.
 */
package app.activity.importer

import app.location.Location2
import java.io.File

data class ImportResult(
    val activityId: String,
    val cleanLocations: List<Location2>,
    val gpsFile: File,
    val photoFile: File?,
) {
    override fun toString(): String =
        "Result(activityId=$activityId, cleanLocations=$cleanLocations, gpsFile=$gpsFile, photoFile=$photoFile)"
}
