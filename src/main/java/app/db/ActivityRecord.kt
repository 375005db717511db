/*
 * Holds one activity row as sixteen read-only properties, each assigned straight from the
 * constructor argument of the same name, with equals, hashCode and toString written out by hand
 * over all sixteen. equals and hashCode visit the fields in the same order. Both coordinates use
 * Double semantics in both methods, so equal records always produce equal hashes.
 */
package app.db

import app.records.SportType
import app.records.SportType2
import app.records.TrackSource
import java.time.Instant
import java.time.ZoneOffset

class ActivityRecord(
  id: String,
  centerLatitude: Double,
  centerLongitude: Double,
  timeZoneOffset: ZoneOffset,
  start: Instant,
  end: Instant,
  recordEnd: Instant,
  recordStart: Instant,
  gpsLogPath: String?,
  imageFilename: String?,
  locationIds: List<String>,
  locationNames: List<String>,
  version: String?,
  equipment: SportType2,
  sport: SportType,
  source: TrackSource,
) {
  val id: String = id

  val centerLatitude: Double = centerLatitude

  val centerLongitude: Double = centerLongitude

  val timeZoneOffset: ZoneOffset = timeZoneOffset

  val start: Instant = start

  val end: Instant = end

  val recordEnd: Instant = recordEnd

  val recordStart: Instant = recordStart

  val gpsLogPath: String? = gpsLogPath

  val imageFilename: String? = imageFilename

  /**
   * The list fields keep the list objects the caller passed in, so if a caller later changes one
   * of those lists, equals and hashCode for this record change with it.
   */
  val locationIds: List<String> = locationIds

  val locationNames: List<String> = locationNames

  val version: String? = version

  val equipment: SportType2 = equipment

  val sport: SportType = sport

  val source: TrackSource = source

  /**
   * Any single differing field makes the result false. The cheap id check comes first so most
   * unequal records are rejected early.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActivityRecord) return false
    if (id != other.id) return false
    // Double.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
    // with Double.hashCode. A plain == would break that agreement for those two cases.
    if (centerLatitude.compareTo(other.centerLatitude) != 0) return false
    if (centerLongitude.compareTo(other.centerLongitude) != 0) return false
    if (timeZoneOffset != other.timeZoneOffset) return false
    if (start != other.start) return false
    if (end != other.end) return false
    if (recordEnd != other.recordEnd) return false
    if (recordStart != other.recordStart) return false
    if (gpsLogPath != other.gpsLogPath) return false
    if (imageFilename != other.imageFilename) return false
    // List equality is element by element and depends on order, so the same ids in a different
    // order make two records unequal.
    if (locationIds != other.locationIds) return false
    if (locationNames != other.locationNames) return false
    if (version != other.version) return false
    if (equipment != other.equipment) return false
    if (sport != other.sport) return false
    if (source != other.source) return false
    return true
  }

  /**
   * Folds each field's hash into a running value with the factor 31, in the same field order as
   * equals. Int overflow simply wraps around.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + centerLatitude.hashCode()
    result = 31 * result + centerLongitude.hashCode()
    result = 31 * result + timeZoneOffset.hashCode()
    result = 31 * result + start.hashCode()
    result = 31 * result + end.hashCode()
    result = 31 * result + recordEnd.hashCode()
    result = 31 * result + recordStart.hashCode()
    // A null nullable field adds 0, so a null path and an absent path hash the same way.
    result = 31 * result + (gpsLogPath?.hashCode() ?: 0)
    result = 31 * result + (imageFilename?.hashCode() ?: 0)
    result = 31 * result + locationIds.hashCode()
    result = 31 * result + locationNames.hashCode()
    result = 31 * result + (version?.hashCode() ?: 0)
    result = 31 * result + equipment.hashCode()
    result = 31 * result + sport.hashCode()
    result = 31 * result + source.hashCode()
    return result
  }

  /**
   * The text is labelled SelectMostRecent and uses column-style keys, including location_id and
   * location_name for the two lists, rather than the Kotlin property names.
   */
  override fun toString(): String = "SelectMostRecent(id=$id, center_lat=$centerLatitude, center_long=$centerLongitude, time_zone_offset=$timeZoneOffset, start=$start, end=$end, record_end=$recordEnd, record_start=$recordStart, gps_log_path=$gpsLogPath, image_filename=$imageFilename, location_id=$locationIds, location_name=$locationNames, version=$version, equipment=$equipment, sport=$sport, source=$source)"
}
