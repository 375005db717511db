/*
 * Holds one imported activity's id, its clean locations and its output files.
 */
package app.importer

import java.io.File

data class ImportResult(
    val activityId: String,
    val cleanLocations: List<Any>,
    val gpsFile: File,
    val photoFile: File?
)
