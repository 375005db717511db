/*
 * Binds or writes every column of one activity row through ActivityQueries and its
 * activityAdapter, which turns the enums, the time-zone offset, the instants and the lists into
 * values a statement can take. Each writer stores all row values at construction, and invoke uses
 * mode to decide whether it fills one statement or runs the whole write. The write path builds two
 * more writers from its own fields, one in mode 0 and one in mode 1, and hands them to
 * driver.execute as the binders for the UPDATE and for the INSERT OR IGNORE. After each statement
 * it calls notifyQueries with the same identifier that the statement ran under.
 */
package app.activity3

import app.model.EquipmentType
import app.model.Sport
import app.model.TrackSource
import runtime.Transaction
import sql.SqlStatement
import java.time.Instant
import java.time.ZoneOffset
import librarymembers.*

/**
 * Mode 0 binds the UPDATE statement, mode 1 binds the INSERT OR IGNORE statement,
 * any other mode runs both statements as an upsert inside a transaction.
 */
class ActivityWriter : Function1<Any?, Any?> {
    // Read only by invoke; the first constructor always sets it to 1, while the second takes it as
    // an argument.
    @JvmField val mode: Int
    @JvmField val activityId: String
    @JvmField val queries: ActivityQueries
    @JvmField val equipment: EquipmentType
    @JvmField val sport: Sport
    @JvmField val isFavorite: Boolean
    @JvmField val peakAltitude: Double
    @JvmField val altitudeOffset: Double
    @JvmField val source: TrackSource
    // Bound as a Long after timeZoneOffsetAdapter.encodeOffset.
    @JvmField val timeZoneOffset: ZoneOffset
    @JvmField val season: Long
    @JvmField val centerLat: Double
    @JvmField val centerLong: Double
    @JvmField val distance: Double
    // end, recordEnd, recordStart and start are each bound as a double produced by the
    // encodeInstant of their own adapter.
    @JvmField val end: Instant
    @JvmField val recordEnd: Instant
    @JvmField val recordStart: Instant
    @JvmField val start: Instant
    @JvmField val topSpeed: Double
    @JvmField val vertical: Double
    @JvmField val processedByBuild: Long
    // Encoded into one string by locationIdAdapter.encodeList before binding; locationName and
    // rodeWith go through their own encodeList, and conditions goes through encodeEnums.
    @JvmField val locationId: List<*>
    @JvmField val locationName: List<*>
    // notes and the other nullable text fields are handed to bindString unchanged, null included.
    @JvmField val notes: String?
    @JvmField val conditions: List<*>
    @JvmField val overrides: String?
    @JvmField val rodeWith: List<*>
    @JvmField val version: String?
    @JvmField val imageFilename: String?
    @JvmField val sourceDevice: String?
    @JvmField val ignoredPhotos: String?
    @JvmField val ascent: Double
    @JvmField val descent: Double

    // Builds an INSERT binder: its argument order differs from the second constructor, so a call
    // must follow this list exactly, because swapping two arguments of the same type, such as two
    // Doubles, still compiles but writes the wrong column.
    constructor(
        peakAltitude: Double,
        altitudeOffset: Double,
        centerLat: Double,
        centerLong: Double,
        distance: Double,
        topSpeed: Double,
        vertical: Double,
        ascent: Double,
        descent: Double,
        season: Long,
        processedByBuild: Long,
        source: TrackSource,
        equipment: EquipmentType,
        sport: Sport,
        activityId: String,
        notes: String?,
        overrides: String?,
        version: String?,
        imageFilename: String?,
        sourceDevice: String?,
        ignoredPhotos: String?,
        end: Instant,
        recordEnd: Instant,
        recordStart: Instant,
        start: Instant,
        timeZoneOffset: ZoneOffset,
        locationId: List<*>,
        locationName: List<*>,
        conditions: List<*>,
        rodeWith: List<*>,
        queries: ActivityQueries,
        isFavorite: Boolean,
    ) {
        // Fixed at 1, so an instance built through this constructor can only bind the INSERT OR
        // IGNORE parameters.
        this.mode = 1
        this.activityId = activityId
        this.queries = queries
        this.equipment = equipment
        this.sport = sport
        this.isFavorite = isFavorite
        this.peakAltitude = peakAltitude
        this.altitudeOffset = altitudeOffset
        this.source = source
        this.timeZoneOffset = timeZoneOffset
        this.season = season
        this.centerLat = centerLat
        this.centerLong = centerLong
        this.distance = distance
        this.end = end
        this.recordEnd = recordEnd
        this.recordStart = recordStart
        this.start = start
        this.topSpeed = topSpeed
        this.vertical = vertical
        this.processedByBuild = processedByBuild
        this.locationId = locationId
        this.locationName = locationName
        this.notes = notes
        this.conditions = conditions
        this.overrides = overrides
        this.rodeWith = rodeWith
        this.version = version
        this.imageFilename = imageFilename
        this.sourceDevice = sourceDevice
        this.ignoredPhotos = ignoredPhotos
        this.ascent = ascent
        this.descent = descent
    }

    // General constructor that takes mode as its last argument; the write path uses it with 0 to
    // get the UPDATE binder.
    constructor(
        queries: ActivityQueries,
        equipment: EquipmentType,
        sport: Sport,
        isFavorite: Boolean,
        peakAltitude: Double,
        altitudeOffset: Double,
        source: TrackSource,
        timeZoneOffset: ZoneOffset,
        season: Long,
        centerLat: Double,
        centerLong: Double,
        distance: Double,
        end: Instant,
        recordEnd: Instant,
        recordStart: Instant,
        start: Instant,
        topSpeed: Double,
        vertical: Double,
        processedByBuild: Long,
        locationId: List<*>,
        locationName: List<*>,
        notes: String?,
        conditions: List<*>,
        overrides: String?,
        rodeWith: List<*>,
        version: String?,
        imageFilename: String?,
        sourceDevice: String?,
        ignoredPhotos: String?,
        ascent: Double,
        descent: Double,
        activityId: String,
        mode: Int,
    ) {
        this.mode = mode
        this.queries = queries
        this.equipment = equipment
        this.sport = sport
        this.isFavorite = isFavorite
        this.peakAltitude = peakAltitude
        this.altitudeOffset = altitudeOffset
        this.source = source
        this.timeZoneOffset = timeZoneOffset
        this.season = season
        this.centerLat = centerLat
        this.centerLong = centerLong
        this.distance = distance
        this.end = end
        this.recordEnd = recordEnd
        this.recordStart = recordStart
        this.start = start
        this.topSpeed = topSpeed
        this.vertical = vertical
        this.processedByBuild = processedByBuild
        this.locationId = locationId
        this.locationName = locationName
        this.notes = notes
        this.conditions = conditions
        this.overrides = overrides
        this.rodeWith = rodeWith
        this.version = version
        this.imageFilename = imageFilename
        this.sourceDevice = sourceDevice
        this.ignoredPhotos = ignoredPhotos
        this.ascent = ascent
        this.descent = descent
        this.activityId = activityId
    }

    // Returns Unit in every mode. The argument must be a SqlStatement in modes 0 and 1 and a
    // Transaction otherwise, or the cast throws ClassCastException.
    override fun invoke(value: Any?): Any? {
        when (mode) {
            // Parameters 0 to 29 follow the SET list of the UPDATE in order and parameter 30 is
            // the WHERE id, 31 in all; the lines starting with -- in the SQL are comments and take
            // no parameter.
            0 -> {
                val statement = value as SqlStatement
                val queries = this.queries
                // The enum fields equipment, sport and source are bound as strings from the
                // encodeEnum of their adapters.
                statement.bindString(0, queries.activityAdapter.equipmentAdapter.encodeEnum(equipment))
                val adapter = queries.activityAdapter
                statement.bindString(1, adapter.sportAdapter.encodeEnum(sport))
                statement.bindBoolean(2, isFavorite)
                statement.bindDouble(3, peakAltitude)
                statement.bindDouble(4, altitudeOffset)
                statement.bindString(5, adapter.sourceAdapter.encodeEnum(source))
                statement.bindLong(6, adapter.timeZoneOffsetAdapter.encodeOffset(timeZoneOffset))
                statement.bindLong(7, season)
                statement.bindDouble(8, centerLat)
                statement.bindDouble(9, centerLong)
                statement.bindDouble(10, distance)
                statement.bindDouble(11, adapter.endAdapter.encodeInstant(end))
                statement.bindDouble(12, adapter.recordEndAdapter.encodeInstant(recordEnd))
                statement.bindDouble(13, adapter.recordStartAdapter.encodeInstant(recordStart))
                statement.bindDouble(14, adapter.startAdapter.encodeInstant(start))
                statement.bindDouble(15, topSpeed)
                statement.bindDouble(16, vertical)
                statement.bindLong(17, processedByBuild)
                statement.bindString(18, adapter.locationIdAdapter.encodeList(locationId))
                statement.bindString(19, adapter.locationNameAdapter.encodeList(locationName))
                statement.bindString(20, notes)
                statement.bindString(21, adapter.conditionsAdapter.encodeEnums(conditions))
                statement.bindString(22, overrides)
                statement.bindString(23, adapter.rodeWithAdapter.encodeList(rodeWith))
                statement.bindString(24, version)
                statement.bindString(25, imageFilename)
                statement.bindString(26, sourceDevice)
                statement.bindString(27, ignoredPhotos)
                statement.bindDouble(28, ascent)
                statement.bindDouble(29, descent)
                // The id goes last to match the WHERE clause; mode 1 binds it first instead.
                statement.bindString(30, activityId)
                return Unit
            }
            1 -> {
                val statement = value as SqlStatement
                // Binds the same values as mode 0, shifted by one because id comes first in the
                // INSERT column list: equipment moves from 0 to 1 and descent from 29 to 30.
                statement.bindString(0, activityId)
                val queries = this.queries
                statement.bindString(1, queries.activityAdapter.equipmentAdapter.encodeEnum(equipment))
                val adapter = queries.activityAdapter
                statement.bindString(2, adapter.sportAdapter.encodeEnum(sport))
                statement.bindBoolean(3, isFavorite)
                statement.bindDouble(4, peakAltitude)
                statement.bindDouble(5, altitudeOffset)
                statement.bindString(6, adapter.sourceAdapter.encodeEnum(source))
                statement.bindLong(7, adapter.timeZoneOffsetAdapter.encodeOffset(timeZoneOffset))
                statement.bindLong(8, season)
                statement.bindDouble(9, centerLat)
                statement.bindDouble(10, centerLong)
                statement.bindDouble(11, distance)
                statement.bindDouble(12, adapter.endAdapter.encodeInstant(end))
                statement.bindDouble(13, adapter.recordEndAdapter.encodeInstant(recordEnd))
                statement.bindDouble(14, adapter.recordStartAdapter.encodeInstant(recordStart))
                statement.bindDouble(15, adapter.startAdapter.encodeInstant(start))
                statement.bindDouble(16, topSpeed)
                statement.bindDouble(17, vertical)
                statement.bindLong(18, processedByBuild)
                statement.bindString(19, adapter.locationIdAdapter.encodeList(locationId))
                statement.bindString(20, adapter.locationNameAdapter.encodeList(locationName))
                statement.bindString(21, notes)
                statement.bindString(22, adapter.conditionsAdapter.encodeEnums(conditions))
                statement.bindString(23, overrides)
                statement.bindString(24, adapter.rodeWithAdapter.encodeList(rodeWith))
                statement.bindString(25, version)
                statement.bindString(26, imageFilename)
                statement.bindString(27, sourceDevice)
                statement.bindString(28, ignoredPhotos)
                statement.bindDouble(29, ascent)
                statement.bindDouble(30, descent)
                return Unit
            }
            else -> {
                // The cast only checks the argument type; the transaction object is not used after
                // this line.
                value as Transaction
                val queries = this.queries
                val driver = queries.driver
                // The UPDATE runs before the insert. If a row with this id exists, it takes the
                // new values and the INSERT OR IGNORE adds nothing when that row makes it
                // conflict. If no row exists, the UPDATE changes nothing and the insert creates
                // the row. The writer passed here gets mode 0 from its last argument, so it binds
                // the 31 UPDATE parameters.
                driver.execute(
                    -1471272527,
                    "UPDATE activity\nSET equipment = ?,\n    sport = ?,\n    is_favorite = ?,\n--     needs_refresh_on_upgrade,\n    peak_altitude = ?,\n    altitude_offset = ?,\n--     processing,\n    source = ?,\n    time_zone_offset = ?,\n    season = ?,\n    center_lat = ?,\n    center_long = ?,\n    distance = ?,\n    end = ?,\n    record_end = ?,\n    record_start = ?,\n    start = ?,\n    top_speed = ?,\n    vertical = ?,\n    processed_by_build = ?,\n--     gps_log_path,\n--     location,\n    location_id = ?,\n    location_name = ?,\n    notes = ?,\n    conditions = ?,\n    overrides = ?,\n    rode_with = ?,\n    version = ?,\n    image_filename = ?,\n    source_device = ?,\n    ignored_photos = ?,\n    ascent = ?,\n    descent = ?\nWHERE id = ?",
                    ActivityWriter(
                        queries, equipment, sport, isFavorite, peakAltitude, altitudeOffset, source,
                        timeZoneOffset, season, centerLat, centerLong, distance, end, recordEnd, recordStart,
                        start, topSpeed, vertical, processedByBuild, locationId, locationName, notes,
                        conditions, overrides, rodeWith, version, imageFilename, sourceDevice, ignoredPhotos,
                        ascent, descent, activityId, 0,
                    ),
                )
                // Uses the same identifier that the UPDATE just ran under, with QueryCallbacks(26)
                // as the callback.
                queries.notifyQueries(-1471272527, QueryCallbacks(26))
                // This writer is built with the first constructor, so it runs in mode 1 and binds
                // id first, as the INSERT column list needs.
                driver.execute(
                    769239126,
                    "INSERT OR IGNORE INTO activity(\n    id,\n    equipment,\n    sport,\n    is_favorite,\n--     needs_refresh_on_upgrade,\n    peak_altitude,\n    altitude_offset,\n--     processing,\n    source,\n    time_zone_offset,\n    season,\n    center_lat,\n    center_long,\n    distance,\n    end,\n    record_end,\n    record_start,\n    start,\n    top_speed,\n    vertical,\n    processed_by_build,\n--     gps_log_path,\n--     location,\n    location_id,\n    location_name,\n    notes,\n    conditions,\n    overrides,\n    rode_with,\n    version,\n    image_filename,\n    source_device,\n    ignored_photos,\n    ascent,\n    descent\n)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    ActivityWriter(
                        peakAltitude, altitudeOffset, centerLat, centerLong, distance, topSpeed, vertical,
                        ascent, descent, season, processedByBuild, source, equipment, sport, activityId, notes,
                        overrides, version, imageFilename, sourceDevice, ignoredPhotos, end, recordEnd,
                        recordStart, start, timeZoneOffset, locationId, locationName, conditions, rodeWith,
                        queries, isFavorite,
                    ),
                )
                // The callback here is kind 0 of QueryResultMapper, which emits the single table
                // name "activity".
                queries.notifyQueries(769239126, QueryResultMapper(0))
                return Unit
            }
        }
    }
}
