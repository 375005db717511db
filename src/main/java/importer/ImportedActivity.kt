package importer

import com.zalmetix.slopes.recording.processor.Segment
import java.io.File

/**
 * One activity read from an imported file, before it is stored: its id, the processed segments,
 * the folder holding its logs (GPS.csv, RawGPS.csv) and the file it came from, when that file is
 * to be kept with it.
 */
data class ImportedActivity(
    val id: String,
    val segments: List<Segment>,
    val dataFolder: File,
    val sourceFile: File?,
)
