/*
 * Converts ActivityBody objects to and from JSON with Moshi, pairing each snake_case key with a
 * Kotlin property. fromJson streams one object and matches each key against the options table by
 * position. It reads the value through a per-type delegate adapter and records in two bit masks
 * which parameters that have defaults appeared. If all fourteen such parameters were seen it calls
 * the primary constructor; otherwise it uses the synthetic defaults constructor and passes the
 * masks, so omitted values take their declared defaults. toJson writes every property back under
 * the same keys and in the same order. The options table, the delegate adapters and the cached
 * constructor are instance state shared by every call.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.Types
import ta.Util
import app.records.SnowSurface
import app.records.SportType
import app.records.SportType2
import app.records.TrackSource
import java.lang.reflect.Constructor

/**
 * All delegate adapters are resolved once here from the given Moshi, so a type with no registered
 * adapter fails when this adapter is built rather than in the middle of parsing.
 */
public class ActivityBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActivityBody>() {
    /**
     * selectName returns the position of the matched key in this list, and the when branches in
     * fromJson depend on those positions. For example "source" is 7 and "conditions" is 28.
     * Inserting or reordering a key here without renumbering the branches would send values to the
     * wrong properties and the wrong mask bits.
     */
    private val options: Options = Options.of("id", "origin_device",
        "version", "resort_ids", "timezone_offset", "equipment_type", "sport_type", "source", "start",
        "end", "record_start", "record_end", "favorite", "processed_by_build", "overrides",
        "actions", "center_lat", "center_long", "distance", "peak_altitude", "altitude_offset", "vertical",
        "ascent", "descent", "top_speed", "trip", "rode_with", "notes", "conditions", "asset_photo_url",
        "asset_rawlog_url", "asset_cleanlog_url", "asset_rawlog_experimental_url", "source_device",
        "ignored_photos")

    /**
     * One delegate serves several properties of the same type. The string name passed last only
     * names the first property that uses it, for Moshi's message if no adapter exists for the
     * type.
     */
    private val stringAdapter: JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java,
        emptySet(), "id")

    /**
     * Same Java type as stringAdapter, but declared non-null, so origin_device is typed as a
     * String that must be present.
     */
    private val nonNullStringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java,
        emptySet(), "originDevice")

    /**
     * Shared by resort_ids and rode_with, which both decode as a list of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "resortIds")

    private val zoneOffsetAdapter: JsonAdapter<java.time.ZoneOffset> = moshi.adapter(java.time.ZoneOffset::class.java,
        emptySet(), "timezoneOffset")

    private val sportType2Adapter: JsonAdapter<SportType2> = moshi.adapter(SportType2::class.java,
        emptySet(), "equipmentType")

    private val sportTypeAdapter: JsonAdapter<SportType> = moshi.adapter(SportType::class.java,
        emptySet(), "sportType")

    private val trackSourceAdapter: JsonAdapter<TrackSource> = moshi.adapter(TrackSource::class.java,
        emptySet(), "source")

    /**
     * Used for all four timestamps: start, end, record_start and record_end.
     */
    private val instantAdapter: JsonAdapter<java.time.Instant> = moshi.adapter(java.time.Instant::class.java,
        emptySet(), "start")

    private val booleanAdapter: JsonAdapter<kotlin.Boolean> = moshi.adapter(kotlin.Boolean::class.java,
        emptySet(), "favorite")

    /**
     * The Kotlin Int and Boolean here are boxed, so fromJson can get null back and turn it into an
     * unexpectedNull error instead of a default zero or false.
     */
    private val intAdapter: JsonAdapter<kotlin.Int> = moshi.adapter(kotlin.Int::class.java,
        emptySet(), "processedByBuild")

    private val listOfActionBodyAdapter: JsonAdapter<List<ActionBody>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ActionBody::class.java),
        emptySet(), "actions")

    /**
     * Shared by the nine numeric properties, center_lat through top_speed.
     */
    private val doubleAdapter: JsonAdapter<kotlin.Double> = moshi.adapter(kotlin.Double::class.java,
        emptySet(), "centerLat")

    private val listOfSnowSurfaceAdapter: JsonAdapter<List<SnowSurface>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SnowSurface::class.java), emptySet(),
        "conditions")

    /**
     * Holds the reflective constructor after its first lookup. Volatile makes a value written by
     * one thread visible to the others. If two threads race, both look up the same constructor,
     * and the second write only replaces it with an equal value.
     */
    @Volatile
    private var constructorRef: Constructor<ActivityBody>? = null

    /**
     * Returns a new ActivityBody or throws. A null in a non-null property raises unexpectedNull
     * while reading, and a required key that never appeared raises missingProperty when the object
     * is built. Unknown keys are ignored.
     */
    public override fun fromJson(reader: JsonReader): ActivityBody {
        // Every property starts out null, so after the loop null means either absent or, for
        // nullable properties, explicitly null. The masks tell those two cases apart where a
        // default exists.
        var id: kotlin.String? = null
        var originDevice: kotlin.String? = null
        var version: kotlin.String? = null
        var resortIds: List<String>? = null
        var timezoneOffset: java.time.ZoneOffset? = null
        var equipmentType: SportType2? = null
        var sportType: SportType? = null
        var source: TrackSource? = null
        var start: java.time.Instant? = null
        var end: java.time.Instant? = null
        var recordStart: java.time.Instant? = null
        var recordEnd: java.time.Instant? = null
        var favorite: kotlin.Boolean? = null
        var processedByBuild: kotlin.Int? = null
        var overrides: kotlin.String? = null
        var actions: List<ActionBody>? = null
        var centerLat: kotlin.Double? = null
        var centerLong: kotlin.Double? = null
        var distance: kotlin.Double? = null
        var peakAltitude: kotlin.Double? = null
        var altitudeOffset: kotlin.Double? = null
        var vertical: kotlin.Double? = null
        var ascent: kotlin.Double? = null
        var descent: kotlin.Double? = null
        var topSpeed: kotlin.Double? = null
        var trip: kotlin.String? = null
        var rodeWith: List<String>? = null
        var notes: kotlin.String? = null
        var conditions: List<SnowSurface>? = null
        var assetPhotoUrl: kotlin.String? = null
        var assetRawlogUrl: kotlin.String? = null
        var assetCleanlogUrl: kotlin.String? = null
        var assetRawlogExperimentalUrl: kotlin.String? = null
        var sourceDevice: kotlin.String? = null
        var ignoredPhotos: kotlin.String? = null
        // Cleared bits mark the parameters with default values that were read from the JSON
        var mask0 = -1
        // mask1 carries the parameters past index 31. Bit n here stands for parameter 32 + n, so
        // bits 0–2 are asset_rawlog_experimental_url, source_device and ignored_photos.
        var mask1 = -1
        // Expects the reader to be positioned at an object. Any other token makes Moshi throw
        // before any property is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value wins. Its mask bit is
            // simply cleared again.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                // A JSON null is rejected at once here, while a missing key is only detected
                // later, at construction.
                1 -> originDevice = nonNullStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("originDevice", "origin_device", reader)
                // version is nullable, so an explicit null is kept as null. It still clears bit 2,
                // which stops the constructor from replacing it with the default.
                2 -> {
                    version = stringAdapter.fromJson(reader)
                    // Bit positions equal the parameter's index in the constructor: version is
                    // parameter 2, so 0xfffffffb clears bit 2.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                // resort_ids has a default but may not be null. A JSON null throws, while an
                // absent key leaves bit 3 set so the default applies.
                3 -> {
                    resortIds = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resortIds", "resort_ids", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> timezoneOffset = zoneOffsetAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timezoneOffset", "timezone_offset", reader)
                5 -> equipmentType = sportType2Adapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("equipmentType", "equipment_type", reader)
                6 -> sportType = sportTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sportType", "sport_type", reader)
                7 -> source = trackSourceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("source", "source", reader)
                8 -> start = instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("start", "start", reader)
                9 -> end = instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("end", "end", reader)
                10 -> recordStart = instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recordStart", "record_start", reader)
                11 -> recordEnd = instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recordEnd", "record_end", reader)
                12 -> favorite = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("favorite", "favorite", reader)
                13 -> processedByBuild = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("processedByBuild", "processed_by_build", reader)
                // overrides and actions are parameters 14 and 15, so their masks clear bits 14 and
                // 15. The properties between them carry no default and touch no mask.
                14 -> {
                    overrides = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    actions = listOfActionBodyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("actions", "actions", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> centerLat = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("centerLat", "center_lat", reader)
                17 -> centerLong = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("centerLong", "center_long", reader)
                18 -> distance = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("distance", "distance", reader)
                19 -> peakAltitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("peakAltitude", "peak_altitude", reader)
                20 -> altitudeOffset = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("altitudeOffset", "altitude_offset", reader)
                21 -> vertical = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vertical", "vertical", reader)
                22 -> ascent = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ascent", "ascent", reader)
                23 -> descent = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("descent", "descent", reader)
                24 -> topSpeed = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("topSpeed", "top_speed", reader)
                25 -> {
                    trip = stringAdapter.fromJson(reader)
                    // trip through asset_cleanlog_url are parameters 25–31 and clear bits 25–31 of
                    // mask0 in turn.
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    rodeWith = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rodeWith", "rode_with", reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    notes = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    conditions = listOfSnowSurfaceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("conditions", "conditions", reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    assetPhotoUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    assetRawlogUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    assetCleanlogUrl = stringAdapter.fromJson(reader)
                    // Bit 31 is the sign bit of an Int, so this mask already fits an Int and needs
                    // no toInt() conversion.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    assetRawlogExperimentalUrl = stringAdapter.fromJson(reader)
                    // Parameter 32 is the first one that does not fit in mask0, so it clears bit 0
                    // of mask1.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    sourceDevice = stringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                34 -> {
                    ignoredPhotos = stringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Reached when selectName returns -1 for a key not in the options table. Both
                    // the name and its value must be consumed, or the next hasNext/selectName
                    // would read the orphaned value as a key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Fails if the object is not closed here, so trailing content inside the object is not
        // silently accepted.
        reader.endObject()
        // These constants are the masks with every defaultable bit cleared. For mask0 that is bits
        // 2, 3, 14, 15 and 25–31, giving 0x01ff3ff3; for mask1 it is bits 0–2, giving 0xfffffff8.
        // If only "version" were missing, mask0 would be 0x01ff3ff7 and the else branch would run.
        if (mask0 == 0x01ff3ff3 && mask1 == 0xfffffff8.toInt()) {
            // Every parameter with a default value was present, so the primary constructor is enough
            return ActivityBody(
                id = id,
                originDevice = originDevice ?: throw Util.missingProperty("originDevice", "origin_device", reader),
                version = version,
                resortIds = resortIds as List<String>,
                timezoneOffset = timezoneOffset ?: throw Util.missingProperty("timezoneOffset", "timezone_offset", reader),
                equipmentType = equipmentType ?: throw Util.missingProperty("equipmentType", "equipment_type", reader),
                sportType = sportType ?: throw Util.missingProperty("sportType", "sport_type", reader),
                source = source ?: throw Util.missingProperty("source", "source", reader),
                start = start ?: throw Util.missingProperty("start", "start", reader),
                end = end ?: throw Util.missingProperty("end", "end", reader),
                recordStart = recordStart ?: throw Util.missingProperty("recordStart", "record_start", reader),
                recordEnd = recordEnd ?: throw Util.missingProperty("recordEnd", "record_end", reader),
                favorite = favorite ?: throw Util.missingProperty("favorite", "favorite", reader),
                processedByBuild = processedByBuild
                    ?: throw Util.missingProperty("processedByBuild", "processed_by_build", reader),
                overrides = overrides,
                actions = actions as List<ActionBody>,
                centerLat = centerLat ?: throw Util.missingProperty("centerLat", "center_lat", reader),
                centerLong = centerLong ?: throw Util.missingProperty("centerLong", "center_long", reader),
                distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
                peakAltitude = peakAltitude ?: throw Util.missingProperty("peakAltitude", "peak_altitude", reader),
                altitudeOffset = altitudeOffset
                    ?: throw Util.missingProperty("altitudeOffset", "altitude_offset", reader),
                vertical = vertical ?: throw Util.missingProperty("vertical", "vertical", reader),
                ascent = ascent ?: throw Util.missingProperty("ascent", "ascent", reader),
                descent = descent ?: throw Util.missingProperty("descent", "descent", reader),
                topSpeed = topSpeed ?: throw Util.missingProperty("topSpeed", "top_speed", reader),
                trip = trip,
                rodeWith = rodeWith as List<String>,
                notes = notes,
                conditions = conditions as List<SnowSurface>,
                assetPhotoUrl = assetPhotoUrl,
                assetRawlogUrl = assetRawlogUrl,
                assetCleanlogUrl = assetCleanlogUrl,
                assetRawlogExperimentalUrl = assetRawlogExperimentalUrl,
                sourceDevice = sourceDevice,
                ignoredPhotos = ignoredPhotos,
            )
        } else {
            // Missing parameters are filled in by the synthetic constructor that applies the defaults
            val localConstructor: Constructor<ActivityBody> = this.constructorRef
                ?: ActivityBody::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, List::class.java,
                    java.time.ZoneOffset::class.java, SportType2::class.java, SportType::class.java,
                    TrackSource::class.java, java.time.Instant::class.java, java.time.Instant::class.java,
                    java.time.Instant::class.java, java.time.Instant::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, List::class.java,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    String::class.java, List::class.java, String::class.java, List::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Arguments must follow the exact order of the parameter types looked up above. The
            // two masks come after the properties, and the trailing null fills the marker
            // parameter. Defaultable arguments still null here are replaced with their defaults by
            // the constructor wherever their mask bit is set. Required ones are checked for
            // presence first, so a missing required key throws before reflection is attempted.
            return localConstructor.newInstance(
                id,
                originDevice ?: throw Util.missingProperty("originDevice", "origin_device", reader),
                version,
                resortIds,
                timezoneOffset ?: throw Util.missingProperty("timezoneOffset", "timezone_offset", reader),
                equipmentType ?: throw Util.missingProperty("equipmentType", "equipment_type", reader),
                sportType ?: throw Util.missingProperty("sportType", "sport_type", reader),
                source ?: throw Util.missingProperty("source", "source", reader),
                start ?: throw Util.missingProperty("start", "start", reader),
                end ?: throw Util.missingProperty("end", "end", reader),
                recordStart ?: throw Util.missingProperty("recordStart", "record_start", reader),
                recordEnd ?: throw Util.missingProperty("recordEnd", "record_end", reader),
                favorite ?: throw Util.missingProperty("favorite", "favorite", reader),
                processedByBuild ?: throw Util.missingProperty("processedByBuild", "processed_by_build", reader),
                overrides,
                actions,
                centerLat ?: throw Util.missingProperty("centerLat", "center_lat", reader),
                centerLong ?: throw Util.missingProperty("centerLong", "center_long", reader),
                distance ?: throw Util.missingProperty("distance", "distance", reader),
                peakAltitude ?: throw Util.missingProperty("peakAltitude", "peak_altitude", reader),
                altitudeOffset ?: throw Util.missingProperty("altitudeOffset", "altitude_offset", reader),
                vertical ?: throw Util.missingProperty("vertical", "vertical", reader),
                ascent ?: throw Util.missingProperty("ascent", "ascent", reader),
                descent ?: throw Util.missingProperty("descent", "descent", reader),
                topSpeed ?: throw Util.missingProperty("topSpeed", "top_speed", reader),
                trip,
                rodeWith,
                notes,
                conditions,
                assetPhotoUrl,
                assetRawlogUrl,
                assetCleanlogUrl,
                assetRawlogExperimentalUrl,
                sourceDevice,
                ignoredPhotos,
                mask0,
                mask1,
                null,
            )
        }
    }

    /**
     * Writes the same 35 keys, in the same order as the options table. Whether null-valued entries
     * appear in the output depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value: ActivityBody?) {
        // A null at the top level is refused here; wrapping this adapter with nullSafe() makes it
        // write a JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call is immediately followed by its value. Moshi's writer requires a value
        // after every name inside an object.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("origin_device")
        nonNullStringAdapter.toJson(writer, value.originDevice)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("resort_ids")
        listOfStringAdapter.toJson(writer, value.resortIds)
        writer.name("timezone_offset")
        zoneOffsetAdapter.toJson(writer, value.timezoneOffset)
        writer.name("equipment_type")
        sportType2Adapter.toJson(writer, value.equipmentType)
        writer.name("sport_type")
        sportTypeAdapter.toJson(writer, value.sportType)
        writer.name("source")
        trackSourceAdapter.toJson(writer, value.source)
        writer.name("start")
        instantAdapter.toJson(writer, value.start)
        writer.name("end")
        instantAdapter.toJson(writer, value.end)
        writer.name("record_start")
        instantAdapter.toJson(writer, value.recordStart)
        writer.name("record_end")
        instantAdapter.toJson(writer, value.recordEnd)
        writer.name("favorite")
        booleanAdapter.toJson(writer, value.favorite)
        writer.name("processed_by_build")
        intAdapter.toJson(writer, value.processedByBuild)
        writer.name("overrides")
        stringAdapter.toJson(writer, value.overrides)
        writer.name("actions")
        listOfActionBodyAdapter.toJson(writer, value.actions)
        writer.name("center_lat")
        doubleAdapter.toJson(writer, value.centerLat)
        writer.name("center_long")
        doubleAdapter.toJson(writer, value.centerLong)
        writer.name("distance")
        doubleAdapter.toJson(writer, value.distance)
        writer.name("peak_altitude")
        doubleAdapter.toJson(writer, value.peakAltitude)
        writer.name("altitude_offset")
        doubleAdapter.toJson(writer, value.altitudeOffset)
        writer.name("vertical")
        doubleAdapter.toJson(writer, value.vertical)
        writer.name("ascent")
        doubleAdapter.toJson(writer, value.ascent)
        writer.name("descent")
        doubleAdapter.toJson(writer, value.descent)
        writer.name("top_speed")
        doubleAdapter.toJson(writer, value.topSpeed)
        writer.name("trip")
        stringAdapter.toJson(writer, value.trip)
        writer.name("rode_with")
        listOfStringAdapter.toJson(writer, value.rodeWith)
        writer.name("notes")
        stringAdapter.toJson(writer, value.notes)
        writer.name("conditions")
        listOfSnowSurfaceAdapter.toJson(writer, value.conditions)
        writer.name("asset_photo_url")
        stringAdapter.toJson(writer, value.assetPhotoUrl)
        writer.name("asset_rawlog_url")
        stringAdapter.toJson(writer, value.assetRawlogUrl)
        writer.name("asset_cleanlog_url")
        stringAdapter.toJson(writer, value.assetCleanlogUrl)
        writer.name("asset_rawlog_experimental_url")
        stringAdapter.toJson(writer, value.assetRawlogExperimentalUrl)
        writer.name("source_device")
        stringAdapter.toJson(writer, value.sourceDevice)
        writer.name("ignored_photos")
        stringAdapter.toJson(writer, value.ignoredPhotos)
        writer.endObject()
    }

    /**
     * The capacity 34 is exactly the length of "GeneratedJsonAdapter(ActivityBody)": 21 characters
     * for the prefix, 12 for the class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ActivityBody").append(')')
    }
}
