package app.activity2

import app.activity3.SelectAllWithRunCount
import app.activity3.Trip
import app.model.EquipmentType
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset

/**
 * Read model for displaying a Recording in a list.
 *
 * @property id unique id
 * @property locationName name of location(s)
 * @property locationId id of location(s)
 * @property recordStart start date of activity recording
 * @property recordEnd end date of activity recording
 * @property zoneOffset offset of location's time zone from UTC
 * @property start start date of activity
 * @property end end date of activity
 * @property duration elapsed time between start and end of activity
 * @property runs number of runs on this activity
 * @property climbs number of climbs on this activity
 * @property isFavorite true if this is a favorite/starred recording
 * @property equipment type of equipment used on this activity
 * @property conditions descriptions of conditions
 * @property seasonId id of season in which this activity occurred
 * @property notes optional notes for activity
 * @property friends list of friends that joined
 * @property gpsLogPath file path to the GPS log
 * @property imageFilename filename of an image for recording
 * @property trip trip this activity was part of
 */
data class RecordingCellModel(
    val id: String,

    val locationName: List<String>,

    val locationId: List<String>,

    val start: Instant,
    val end: Instant,

    val zoneOffset: ZoneOffset,

    val recordStart: Instant,
    val recordEnd: Instant,

    val duration: Duration,

    val runs: Int,

    val climbs: Int,

    val equipment: EquipmentType,

    val isFavorite: Boolean,

    val conditions: List<String>,

    val seasonId: Long,

    val notes: String?,

    val friends: ArrayList<String>,

    val gpsLogPath: String?,

    val imageFilename: String?,

    val trip: Trip?
) {
    /**
     * Creates the model from a [SelectAllWithRunCount] row.
     */
    constructor(recording: SelectAllWithRunCount, trip: Trip?, friends: ArrayList<String>) : this(
        id = recording.id,
        locationName = recording.locationName,
        locationId = recording.locationId,
        start = recording.start,
        end = recording.end,
        zoneOffset = recording.zoneOffset,
        recordStart = recording.record_start,
        recordEnd = recording.record_end,
        duration = Duration.between(recording.start, recording.end),
        runs = Math.toIntExact(recording.runCount),
        climbs = Math.toIntExact(recording.climbCount),
        equipment = recording.equipment,
        isFavorite = recording.isFavorite,
        conditions = recording.conditions.map { it.snowCondition.name },
        seasonId = recording.season,
        friends = friends,
        gpsLogPath = recording.gps_log_path,
        imageFilename = recording.image_filename,
        notes = recording.notes,
        trip = trip,
    )
}
