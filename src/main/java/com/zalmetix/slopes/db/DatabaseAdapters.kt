/*
 * Converts app values to and from the column types SQLDelight stores, then wires those converters
 * into SlopesDatabase. Scalar adapters turn instants into fractional epoch seconds, offsets into
 * seconds, and dates and enum names into text. JSON columns go through Moshi, while geometry and
 * GPS fixes pack doubles into byte arrays in ByteBuffer's default big-endian order.
 * SlopesDatabaseFactory opens an Android driver with foreign keys on and hands each table's
 * Adapter one converter per typed column, sharing instances where several columns hold the same
 * kind of value. Each adapter's encode and decode must stay exact mirrors, because rows already on
 * disk are read back with the current code.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import app.records.LiftType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.RenriViaSource
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.LocationFactory
import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.FeatureStatus
import com.zalmetix.slopes.vo.Forecast
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.SeasonType
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SnowConditionValue
import com.zalmetix.slopes.vo.SportType
import com.zalmetix.slopes.vo.TrailMap
import com.zalmetix.slopes.vo.TripDestination
import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.records.PrecipitationType
import app.records.SnowSurface
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Type
import java.time.ZonedDateTime
import okio.Buffer
import java.nio.ByteBuffer
import app.data.convert.ValueAdapter
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** Instants as seconds since the epoch, read back as the app's database reads them (ValueAdapter kind 3: the fraction to the microsecond). */
object InstantColumnAdapter : ColumnAdapter<Instant, Double> {
  override fun decode(databaseValue: Double): Instant = ValueAdapter.instantOfEpochSeconds(databaseValue)

  /**
   * Adds the nanoseconds as a fraction of a second: 10 seconds and 250,000,000 nanos after the
   * epoch are stored as 10.25.
   */
  override fun encode(value: Instant): Double = value.epochSecond + value.nano / 1_000_000_000.0
}

/** Offsets as their total seconds, e.g. +02:00 is 7200. */
object ZoneOffsetColumnAdapter : ColumnAdapter<ZoneOffset, Long> {
  /**
   * ofTotalSeconds throws for values beyond ±18 hours (±64,800 seconds), and toInt keeps only the
   * low 32 bits of the stored long.
   */
  override fun decode(databaseValue: Long): ZoneOffset = ZoneOffset.ofTotalSeconds(databaseValue.toInt())
  /**
   * An offset of -05:00 is stored as -18000.
   */
  override fun encode(value: ZoneOffset): Long = value.totalSeconds.toLong()
}

/** Dates in ISO form, yyyy-MM-dd. */
object LocalDateColumnAdapter : ColumnAdapter<LocalDate, String> {
  /**
   * parse throws DateTimeParseException on text not in that form.
   */
  override fun decode(databaseValue: String): LocalDate = LocalDate.parse(databaseValue)
  override fun encode(value: LocalDate): String = value.toString()
}

object IntColumnAdapter : ColumnAdapter<Int, Long> {
  /**
   * toInt keeps only the low 32 bits, so a stored value outside the Int range comes back changed
   * rather than failing.
   */
  override fun decode(databaseValue: Long): Int = databaseValue.toInt()
  override fun encode(value: Int): Long = value.toLong()
}

/** Enum constants by their name; a name the enum no longer has fails the read. */
class EnumNameColumnAdapter<E : Enum<E>>(private val values: Array<E>) : ColumnAdapter<E, String> {
  /**
   * Scans values in order. first throws NoSuchElementException when no constant has that name, and
   * the comparison is case-sensitive.
   */
  override fun decode(databaseValue: String): E = values.first { it.name == databaseValue }
  /**
   * Storing the name rather than the ordinal means reordering constants leaves existing rows
   * readable.
   */
  override fun encode(value: E): String = value.name
}

/** Any value Moshi can write, as its JSON text; the JSON adapter is looked up on first use. */
class JsonColumnAdapter<T : Any>(
  private val moshi: Moshi,
  private val type: Type,
  private val empty: T? = null,
) : ColumnAdapter<T, String> {
  /**
   * Resolved once per adapter instance, on its first decode or encode, which is why the factory
   * reuses the same instances across columns.
   */
  private val adapter: JsonAdapter<T> by lazy { moshi.adapter(type) }

  /** An empty text (the default some list columns were given) reads as [empty] when there is one. */
  override fun decode(databaseValue: String): T =
    if (databaseValue.isEmpty() && empty != null) empty else adapter.fromJson(databaseValue)!!
  override fun encode(value: T): String = adapter.toJson(value)
}

/** A line of coordinates as latitude/longitude pairs of doubles. */
object CoordinatesColumnAdapter : ColumnAdapter<List<LocationCoordinate2D>, ByteArray> {
  override fun decode(databaseValue: ByteArray): List<LocationCoordinate2D> {
    // wrap reads the array in place starting at position 0, and each buffer.double call advances 8
    // bytes.
    val buffer = ByteBuffer.wrap(databaseValue)
    // Each pair is 16 bytes (two 8-byte doubles), so 48 bytes read as 3 coordinates. Bytes left
    // over after the last whole pair are not read.
    return List(databaseValue.size / 16) { LocationCoordinate2D(buffer.double, buffer.double) }
  }

  override fun encode(value: List<LocationCoordinate2D>): ByteArray {
    // The buffer is sized exactly, so array() returns the whole backing array with no spare bytes:
    // 3 coordinates make 48 bytes.
    val buffer = ByteBuffer.allocate(value.size * 16)
    // putDouble returns the buffer, so latitude and then longitude are chained per point, which is
    // the order decode reads them in.
    value.forEach { buffer.putDouble(it.latitude).putDouble(it.longitude) }
    return buffer.array()
  }
}

/** Rings of coordinates: the ring count, then each ring's length and its pairs. */
object PolygonColumnAdapter : ColumnAdapter<List<List<LocationCoordinate2D>>, ByteArray> {
  override fun decode(databaseValue: ByteArray): List<List<LocationCoordinate2D>> {
    val buffer = ByteBuffer.wrap(databaseValue)
    // List evaluates its size argument before running the lambda, so the reads follow the written
    // order: the ring count, then for each ring its length followed by that many pairs.
    return List(buffer.int) { List(buffer.int) { LocationCoordinate2D(buffer.double, buffer.double) } }
  }

  override fun encode(value: List<List<LocationCoordinate2D>>): ByteArray {
    // Needs one 4-byte ring count plus, per ring, a 4-byte length and 16 bytes per pair: rings of
    // 3 and 4 points need 4 + (4 + 48) + (4 + 64) = 124 bytes.
    val buffer = ByteBuffer.allocate(4 + value.sumOf { 4 + it.size * 16 })
    buffer.putInt(value.size)
    value.forEach { ring ->
      buffer.putInt(ring.size)
      ring.forEach { buffer.putDouble(it.latitude).putDouble(it.longitude) }
    }
    return buffer.array()
  }
}

/**
 * The fixes of an action: for each, latitude, longitude, altitude, both accuracies, course, course
 * accuracy, speed and the time in epoch milliseconds, all as doubles. Read back through
 * [factory].
 */
class LocationsColumnAdapter(private val factory: LocationFactory) : ColumnAdapter<List<Location>, ByteArray> {
  override fun decode(databaseValue: ByteArray): List<Location> {
    val buffer = ByteBuffer.wrap(databaseValue)
    // Each fix takes FIX_BYTES (72 bytes), so a 144-byte blob gives 2 fixes. Kotlin evaluates the
    // named arguments in the order written, so the buffer is read latitude first and the time
    // last, matching encode.
    return List(databaseValue.size / FIX_BYTES) {
      factory.create(
        coordinate = LocationCoordinate2D(buffer.double, buffer.double),
        altitude = buffer.double,
        horizontalAccuracy = buffer.double,
        verticalAccuracy = buffer.double,
        course = buffer.double,
        courseAccuracy = buffer.double,
        speed = buffer.double,
        timestamp = Instant.ofEpochMilli(buffer.double.toLong()),
      )
    }
  }

  override fun encode(value: List<Location>): ByteArray {
    val buffer = ByteBuffer.allocate(value.size * FIX_BYTES)
    value.forEach {
      // The time is written as a double of epoch milliseconds, so anything finer than a
      // millisecond is dropped, and decode turns it back with toLong.
      buffer.putDouble(it.coordinate.latitude).putDouble(it.coordinate.longitude).putDouble(it.altitude)
        .putDouble(it.horizontalAccuracy).putDouble(it.verticalAccuracy).putDouble(it.course)
        .putDouble(it.courseAccuracy).putDouble(it.speed).putDouble(it.timestamp.toEpochMilli().toDouble())
    }
    return buffer.array()
  }

  private companion object {
    /**
     * Nine doubles of 8 bytes each make 72. Adding or removing a field changes how every stored
     * blob is split into fixes.
     */
    const val FIX_BYTES = 9 * 8
  }
}

/**
 * A list written as a JSON array of objects, each by [write] and read back by [read], for value
 * types that have no generated JSON adapter.
 */
class ObjectListColumnAdapter<T>(
  private val write: (JsonWriter, T) -> Unit,
  private val read: (Map<String, Any?>) -> T,
) : ColumnAdapter<List<T>, String> {
  override fun decode(databaseValue: String): List<T> {
    // readJsonValue turns the text into plain lists and maps, with every JSON number as a Double,
    // which is why the helpers below read numbers through Number.
    val reader = JsonReader.of(Buffer().writeUtf8(databaseValue))
    @Suppress("UNCHECKED_CAST")
    val items = reader.readJsonValue() as List<Map<String, Any?>>
    // If the text is not a JSON array, the cast to List throws ClassCastException. Otherwise each
    // map is handed to read in order.
    return items.map(read)
  }

  override fun encode(value: List<T>): String {
    val buffer = Buffer()
    val writer = JsonWriter.of(buffer)
    // Writes an array of objects. write supplies only the name/value pairs, and this loop opens
    // and closes each object around them.
    writer.beginArray()
    value.forEach {
      writer.beginObject()
      write(writer, it)
      writer.endObject()
    }
    writer.endArray()
    // Closing flushes the writer into the buffer, so readUtf8 must come after it to get the
    // complete text.
    writer.close()
    return buffer.readUtf8()
  }

  companion object {
    /**
     * A missing key or JSON null gives null, and a value that is not a number throws
     * ClassCastException.
     */
    private fun Map<String, Any?>.double(key: String): Double? = (this[key] as Number?)?.toDouble()

    /**
     * Parses ISO-8601 instant text, the form Instant.toString produces in the write lambdas.
     */
    private fun Map<String, Any?>.instant(key: String): Instant? = (this[key] as String?)?.let(Instant::parse)

    /** Trip destinations: resort id, optional coordinate and optional dates (ISO instants). */
    val tripDestinations = ObjectListColumnAdapter<TripDestination>(
      write = { w, d ->
        w.name("resortId").value(d.resortId)
        w.name("latitude").value(d.latitude)
        w.name("longitude").value(d.longitude)
        w.name("start").value(d.start?.toString())
        w.name("end").value(d.end?.toString())
      },
      read = { m ->
        TripDestination(m["resortId"] as String, m.double("latitude"), m.double("longitude"), m.instant("start"), m.instant("end"))
      },
    )

    /** Snow conditions over a period, each with the share it had. */
    val snowConditionValues = ObjectListColumnAdapter<SnowConditionValue>(
      write = { w, v -> w.name("condition").value(v.snowCondition.rawValue).name("value").value(v.value) },
      read = { m -> SnowConditionValue(SnowSurface.values().first { it.rawValue == m["condition"] }, m.double("value")!!) },
    )

    /**
     * All three keys are cast to non-null String, so a trail map missing any of them fails the
     * decode of the whole list.
     */
    val trailMaps = ObjectListColumnAdapter<TrailMap>(
      write = { w, t -> w.name("id").value(t.identifier).name("thumb_url").value(t.thumbUrl).name("full_url").value(t.url) },
      read = { m -> TrailMap(m["id"] as String, m["thumb_url"] as String, m["full_url"] as String) },
    )

    /** Forecast days; the date keeps its zone. */
    val forecasts = ObjectListColumnAdapter<Forecast>(
      write = { w, f ->
        w.name("date").value(f.date.toString())
        w.name("day_name").value(f.dayName)
        w.name("day_depth").value(f.dayDepth)
        w.name("day_type").value(f.dayType?.rawValue)
        w.name("day_temp").value(f.dayTemp)
        w.name("night_depth").value(f.nightDepth)
        w.name("night_type").value(f.nightType?.rawValue)
        w.name("night_temp").value(f.nightTemp)
      },
      read = { m ->
        fun type(key: String) = (m[key] as String?)?.let { raw -> PrecipitationType.values().firstOrNull { it.rawValue == raw } }
        Forecast(ZonedDateTime.parse(m["date"] as String), m["day_name"] as String, m.double("day_depth")!!, type("day_type"),
          m.double("day_temp")!!, m.double("night_depth")!!, type("night_type"), m.double("night_temp")!!)
      },
    )
  }
}

/**
 * Builds [SlopesDatabase] with the column adapters of every table: instants as epoch seconds,
 * enums by name, lists and nested values as JSON written by [moshi], geometry and recorded fixes
 * as packed doubles. The activity's string lists (location ids and names, rode-with) are
 * comma-joined, as the app's database stores them (app.data.convert.ValueConverters kind 6), since
 * the activity statistics split them in SQL.
 */
object SlopesDatabaseFactory {
  /** The database file of the app. */
  const val NAME = "slopes.db"

  /**
   * A driver on the database [name] (in memory when null), creating or upgrading the tables as
   * needed. Foreign keys are enforced, so deleting or renaming an activity carries to its actions.
   */
  fun openDriver(context: Context, name: String? = NAME): AndroidSqliteDriver =
    AndroidSqliteDriver(
      schema = SlopesDatabase.Schema,
      context = context,
      name = name,
      callback = object : AndroidSqliteDriver.Callback(SlopesDatabase.Schema) {
        override fun onConfigure(db: SupportSQLiteDatabase) {
          db.setForeignKeyConstraintsEnabled(true)
        }
      },
    )

  /** The app's database on [context], with [moshi] for the JSON columns. */
  fun open(context: Context, moshi: Moshi, locationFactory: LocationFactory, name: String? = NAME): SlopesDatabase =
    create(openDriver(context, name), moshi, locationFactory)

  /**
   * Takes any SqlDriver; open passes one built by openDriver.
   */
  fun create(driver: app.cash.sqldelight.db.SqlDriver, moshi: Moshi, locationFactory: LocationFactory): SlopesDatabase {
    // A JSON adapter with no empty default, so an empty text column fails to decode.
    fun <T : Any> json(type: Type): JsonColumnAdapter<T> = JsonColumnAdapter(moshi, type)
    // Lists get emptyList() as the empty value, so an empty text column decodes to an empty list
    // instead of failing in Moshi.
    fun <T : Any> list(type: Type): JsonColumnAdapter<List<T>> =
      JsonColumnAdapter(moshi, Types.newParameterizedType(List::class.java, type), emptyList())
    // These instances are passed to many tables, so each resolves its Moshi adapter only once.
    val strings = list<String>(String::class.java)
    // LocalizedNames is a single JSON object made with json, not list, so an empty text in these
    // columns does not decode.
    val names = json<LocalizedNames>(LocalizedNames::class.java)
    val amenities = list<RenriVia.Amenity>(RenriVia.Amenity::class.java)
    val shops = list<RenriVia.Shop>(RenriVia.Shop::class.java)
    @Suppress("UNCHECKED_CAST")
    val joined = app.data.convert.ValueConverters(6) as ColumnAdapter<List<String>, String>
    // Each table's Adapter takes one converter per custom-typed column. The named arguments tie
    // adapters to columns by name, while the positional ones depend on that Adapter's constructor
    // order.
    return SlopesDatabase(
      driver = driver,
      actionAdapter = Action.Adapter(
        time_of_dayAdapter = EnumNameColumnAdapter(ActionTimeOfDay.values()),
        endAdapter = InstantColumnAdapter,
        startAdapter = InstantColumnAdapter,
        track_idsAdapter = strings,
        typeAdapter = EnumNameColumnAdapter(ActionType.values()),
        gps_dataAdapter = LocationsColumnAdapter(locationFactory),
      ),
      activityAdapter = Activity.Adapter(
        equipmentAdapter = EnumNameColumnAdapter(EquipmentType.values()),
        sourceAdapter = EnumNameColumnAdapter(ActivitySource.values()),
        time_zone_offsetAdapter = ZoneOffsetColumnAdapter,
        endAdapter = InstantColumnAdapter,
        record_endAdapter = InstantColumnAdapter,
        record_startAdapter = InstantColumnAdapter,
        startAdapter = InstantColumnAdapter,
        location_idAdapter = joined,
        location_nameAdapter = joined,
        conditionsAdapter = list(SnowCondition::class.java),
        rode_withAdapter = joined,
        sportAdapter = EnumNameColumnAdapter(SportType.values()),
      ),
      eventAdapter = Event.Adapter(InstantColumnAdapter, InstantColumnAdapter, InstantColumnAdapter, IntColumnAdapter),
      liftAdapter = Lift.Adapter(
        typeAdapter = EnumNameColumnAdapter(LiftType.values()),
        pivotsAdapter = list(LocationCoordinate2D::class.java),
      ),
      mappingAdapter = Mapping.Adapter(
        trailsAdapter = list(RenriVia.Trail::class.java),
        liftStructuresAdapter = list(RenriVia.LiftStructure::class.java),
        walkwaysAdapter = list(RenriVia.Walkway::class.java),
        stagingAreasAdapter = list(RenriVia.StagingArea::class.java),
        buildingsAdapter = list(RenriVia.Building::class.java),
        waysAdapter = list(RenriVia.Way::class.java),
        basesAdapter = list(RenriVia.Base::class.java),
        gatesAdapter = list(RenriVia.Gate::class.java),
        nodesAdapter = list(RenriVia.Node::class.java),
        relationsAdapter = list(RenriVia.Relation::class.java),
        ropesAdapter = list(RenriVia.Rope::class.java),
        zonesAdapter = list(RenriVia.Zone::class.java),
        sourceAdapter = EnumNameColumnAdapter(RenriViaSource.values()),
      ),
      mappingBaseAdapter = MappingBase.Adapter(names, amenities, shops, strings, PolygonColumnAdapter),
      mappingBuildingAdapter = MappingBuilding.Adapter(names, EnumNameColumnAdapter(RenriVia.Building.Type.values()), amenities, shops, strings, PolygonColumnAdapter),
      mappingGateAdapter = MappingGate.Adapter(names, EnumNameColumnAdapter(RenriVia.Gate.Type.values()), strings, strings),
      mappingLiftStructureAdapter = MappingLiftStructure.Adapter(names, IntColumnAdapter, EnumNameColumnAdapter(DifficultyModel.LiftType.values()), strings, CoordinatesColumnAdapter),
      mappingNodeAdapter = MappingNode.Adapter(names, amenities, shops, EnumNameColumnAdapter(RenriVia.Node.Type.values()), strings),
      mappingRelationAdapter = MappingRelation.Adapter(names, PolygonColumnAdapter),
      mappingRopeAdapter = MappingRope.Adapter(strings, CoordinatesColumnAdapter),
      mappingStagingAreaAdapter = MappingStagingArea.Adapter(PolygonColumnAdapter),
      mappingTrailAdapter = MappingTrail.Adapter(names, EnumNameColumnAdapter(DifficultyModel.Difficulty.values()), strings, strings, CoordinatesColumnAdapter, PolygonColumnAdapter),
      mappingWalkwayAdapter = MappingWalkway.Adapter(names, strings, CoordinatesColumnAdapter),
      mappingWayAdapter = MappingWay.Adapter(IntColumnAdapter, list(Integer::class.java), IntColumnAdapter, CoordinatesColumnAdapter),
      mappingZoneAdapter = MappingZone.Adapter(EnumNameColumnAdapter(RenriVia.Zone.Type.values()), strings, PolygonColumnAdapter),
      notificationAdapter = Notification.Adapter(InstantColumnAdapter, InstantColumnAdapter, InstantColumnAdapter,
        list(com.zalmetix.slopes.vo.NotificationAction::class.java)),
      offlineMapAdapter = OfflineMap.Adapter(InstantColumnAdapter),
      resortAdapter = Resort.Adapter(
        conditionsAsOfAdapter = InstantColumnAdapter,
        conditions48HoursAdapter = ObjectListColumnAdapter.snowConditionValues,
        conditions7DaysAdapter = ObjectListColumnAdapter.snowConditionValues,
        conditions14DaysAdapter = ObjectListColumnAdapter.snowConditionValues,
        conditions30DaysAdapter = ObjectListColumnAdapter.snowConditionValues,
        siblingsAdapter = strings,
        trailMapsAdapter = ObjectListColumnAdapter.trailMaps,
        forecastAsOfAdapter = InstantColumnAdapter,
        forecastAdapter = ObjectListColumnAdapter.forecasts,
        difficultyModelAdapter = EnumNameColumnAdapter(DifficultyModel.values()),
        boundsAdapter = list(LocationCoordinate2D::class.java),
        localizedNamesAdapter = names,
        featureStatusAdapter = json(FeatureStatus::class.java),
        closedOnAdapter = InstantColumnAdapter,
        smartReminderPointsAdapter = list(LocationCoordinate2D::class.java),
      ),
      resortInfoSyncTimeAdapter = ResortInfoSyncTime.Adapter(InstantColumnAdapter),
      seasonAdapter = Season.Adapter(
        hemisphereAdapter = EnumNameColumnAdapter(SeasonType.values()),
        endAdapter = LocalDateColumnAdapter,
        startAdapter = LocalDateColumnAdapter,
      ),
      tripAdapter = Trip.Adapter(
        registeredAdapter = strings,
        destinationsAdapter = ObjectListColumnAdapter.tripDestinations,
        startAdapter = InstantColumnAdapter,
        endAdapter = InstantColumnAdapter,
        time_zone_offsetAdapter = ZoneOffsetColumnAdapter,
      ),
      userCollectionAdapter = UserCollection.Adapter(InstantColumnAdapter, InstantColumnAdapter, InstantColumnAdapter),
      userMapFeatureAdapter = UserMapFeature.Adapter(InstantColumnAdapter, InstantColumnAdapter, InstantColumnAdapter),
    )
  }
}
