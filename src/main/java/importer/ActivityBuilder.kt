package importer

import com.zalmetix.slopes.location.Location
import java.io.File
import java.time.ZoneId

/** Turns the points an importer read into an activity: its time zone and its processed data. */
interface ActivityBuilder {
    /** The zone the activity of [track] took place in, when the file states none. */
    fun resolveZoneId(track: List<Location>): ZoneId

    /**
     * Processes [locations] (in time order) into an activity in [zoneId]; its logs go in a folder
     * under [destination], the raw log named after [rawLogName]; [sourceFileName] is the imported
     * file's name. Null when the points make no activity.
     */
    fun buildActivity(
        locations: List<Location>,
        zoneId: ZoneId,
        destination: File,
        rawLogName: String,
        sourceFileName: String,
    ): ImportedActivity?
}
