/*
 * Holds one activity row, with its center coordinates, time zone offset, start, end and record
 * start and end instants, file names, location id and name lists, version, equipment, sport and
 * source, and gives it value semantics. equals and hashCode read the same sixteen properties, so
 * two records that compare equal always hash the same, and toString prints every column under its
 * snake_case name.
 */
package app.activity3

import app.model.EquipmentType
import app.model.Sport
import app.model.TrackSource
import java.time.Instant
import java.time.ZoneOffset

/**
 * Row of the selectUnsynced query.
 */
class ActivityRecord(
    val id: String,
    val centerLat: Double,
    val centerLong: Double,
    val timeZoneOffset: ZoneOffset,
    val start: Instant,
    val end: Instant,
    val recordEnd: Instant,
    val recordStart: Instant,
    val gpsLogPath: String?,
    val imageFilename: String?,
    val locationId: List<String>,
    val locationName: List<String>,
    val version: String?,
    val equipment: EquipmentType,
    val sport: Sport,
    val source: TrackSource,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityRecord) return false
        if (id != other.id) return false
        // Doubles are compared with compareTo rather than ==, so NaN matches NaN and 0.0 differs
        // from -0.0; this agrees with Double.hashCode, which hashes the raw bits, so equal records
        // land in the same hash bucket.
        if (centerLat.compareTo(other.centerLat) != 0) return false
        if (centerLong.compareTo(other.centerLong) != 0) return false
        if (timeZoneOffset != other.timeZoneOffset) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (recordEnd != other.recordEnd) return false
        if (recordStart != other.recordStart) return false
        if (gpsLogPath != other.gpsLogPath) return false
        if (imageFilename != other.imageFilename) return false
        // The lists compare element by element in order, so the same ids in a different order make
        // two records unequal.
        if (locationId != other.locationId) return false
        if (locationName != other.locationName) return false
        if (version != other.version) return false
        if (equipment != other.equipment) return false
        if (sport != other.sport) return false
        if (source != other.source) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next property's hash, so
        // property order matters; nullable strings add 0 when null.
        var result = id.hashCode()
        result = 31 * result + centerLat.hashCode()
        result = 31 * result + centerLong.hashCode()
        result = 31 * result + timeZoneOffset.hashCode()
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + recordEnd.hashCode()
        result = 31 * result + recordStart.hashCode()
        result = 31 * result + (gpsLogPath?.hashCode() ?: 0)
        result = 31 * result + (imageFilename?.hashCode() ?: 0)
        result = 31 * result + locationId.hashCode()
        result = 31 * result + locationName.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + equipment.hashCode()
        result = 31 * result + sport.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    /**
     * Prints under the SelectUnsynced label with the SQL column names rather than the Kotlin
     * property names.
     */
    override fun toString(): String =
        "SelectUnsynced(id=$id, center_lat=$centerLat, center_long=$centerLong, " +
            "time_zone_offset=$timeZoneOffset, start=$start, end=$end, record_end=$recordEnd, " +
            "record_start=$recordStart, gps_log_path=$gpsLogPath, image_filename=$imageFilename, " +
            "location_id=$locationId, location_name=$locationName, version=$version, " +
            "equipment=$equipment, sport=$sport, source=$source)"
}
