/*
 * Holds one activity row as an immutable value: its identity, its centre point and offset, its
 * start and end instants, its file names, its location lists, its version, sport, equipment and
 * source. startZoned is fixed once, when the object is built, from start and timeZoneOffset. Five
 * snake_case getters read straight through to the camelCase fields. equals and hashCode cover the
 * same sixteen constructor fields in the same order, so equal stubs always hash alike. startZoned
 * is left out of both, since it follows from start and timeZoneOffset.
 */
package app.records

import com.zalmetix.slopes.vo.ActivityType
import java.time.Instant
import java.time.ZoneOffset

class ActivityStub(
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
    val locationId: List<@JvmSuppressWildcards String>,
    val locationName: List<@JvmSuppressWildcards String>,
    val version: String?,
    val equipment: SportType2,
    val sport : SportType,
    val source: TrackSource
){
    init {
        ActivityType(sport, equipment)
    }
    /**
     * Computed once when the object is built. For example, an instant of 12:00 UTC with an offset
     * of +02:00 reads as 14:00 local time.
     */
    val startZoned = start.atZone(timeZoneOffset)

    // The columns under the row's snake_case names, as com.zalmetix.slopes.data's helpers read them.
    val time_zone_offset: ZoneOffset get() = timeZoneOffset
    /**
     * Each alias reads its camelCase field on every call, and the fields are vals, so the two
     * names cannot disagree.
     */
    val center_lat: Double get() = centerLat
    val center_long: Double get() = centerLong
    val location_name: List<String> get() = locationName
    val gps_log_path: String? get() = gpsLogPath

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityStub) return false

        if (id != other.id) return false
        // Doubles are compared with compareTo rather than ==, so NaN equals NaN and 0.0 differs
        // from -0.0. This matches Double.hashCode below.
        if (centerLat.compareTo(other.centerLat) != 0) return false
        if (centerLong.compareTo(other.centerLong) != 0) return false
        if (timeZoneOffset != other.timeZoneOffset) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (recordEnd != other.recordEnd) return false
        if (recordStart != other.recordStart) return false
        if (gpsLogPath != other.gpsLogPath) return false
        if (imageFilename != other.imageFilename) return false
        // List equality goes element by element in order, so the same ids in a different order
        // make two stubs unequal.
        if (locationId != other.locationId) return false
        if (locationName != other.locationName) return false
        if (version != other.version) return false
        if (equipment != other.equipment) return false
        if (sport != other.sport) return false
        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each compared field in with the multiplier 31. A null nullable field adds 0.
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

    override fun toString(): String {
        // Labels most fields with snake_case names such as record_end, not with their property
        // names.
        return "ActivityStub(" +
                "id=$id, " +
                "center_lat=$centerLat, " +
                "center_long=$centerLong, " +
                "time_zone_offset=$timeZoneOffset, " +
                "start=$start, " +
                "end=$end, " +
                "record_end=$recordEnd, " +
                "record_start=$recordStart, " +
                "gps_log_path=$gpsLogPath, " +
                "image_filename=$imageFilename, " +
                "location_id=$locationId, " +
                "location_name=$locationName, " +
                "version=$version, " +
                "equipment=$equipment, " +
                "sport=$sport, " +
                "source=$source" +
                ")"
    }

}
