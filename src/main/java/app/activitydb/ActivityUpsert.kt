package app.activitydb

import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SportType
import java.time.Instant
import java.time.ZoneOffset

/**
 * Writes the activity row [id] through the activity table's upsert (insertOrReplace). The response
 * and the stored row name their enums in two packages with the same constants, so they are stored by
 * name. What the caller does not give (trip, resort, GPS log path) keeps the stored row's value; the
 * refresh flag is written by the caller afterwards.
 */
fun saveActivity(
    peakAltitude: Double, altitudeOffset: Double, centerLat: Double, centerLong: Double,
    distance: Double, topSpeed: Double, vertical: Double, ascent: Double, descent: Double,
    season: Long, processedByBuild: Long, source: Enum<*>, equipmentType: Enum<*>, sportType: Enum<*>,
    id: String, notes: String?, overrides: String?, type: String?, version: String?,
    sourceDevice: String?, ignoredPhotos: String?, end: Instant, recordEnd: Instant,
    recordStart: Instant, start: Instant, timezoneOffset: ZoneOffset, resortIds: List<String>,
    resortNames: List<String>, parsedConditions: List<Enum<*>>, rodeWith: List<String>,
    activityQueries: ActivityQueries, isFavorite: Boolean,
) {
    val stored = activityQueries.selectById(id).executeAsOneOrNull()
    activityQueries.insertOrReplace(
        id, EquipmentType.valueOf(equipmentType.name), isFavorite, false, peakAltitude, false,
        ActivitySource.valueOf(source.name), timezoneOffset, season, stored?.trip, centerLat, centerLong,
        distance, end, recordEnd, recordStart, start, topSpeed, vertical, processedByBuild,
        stored?.gps_log_path, stored?.location, resortIds, resortNames, notes,
        parsedConditions.map { SnowCondition.valueOf(it.name) }, overrides, rodeWith, version,
        SportType.valueOf(sportType.name), altitudeOffset, type, sourceDevice, ignoredPhotos, ascent, descent,
    )
}
