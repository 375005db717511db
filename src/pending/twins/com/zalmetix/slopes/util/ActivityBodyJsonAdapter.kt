/*
 * Converts ActivityBody values to and from JSON objects with snake_case keys, handing each field
 * to a Moshi adapter that the constructor looks up once. fromJson reads the object key by key into
 * local variables. It maps the three enum strings through their fromJsonString lookups, falling
 * back to UNKNOWN when a string is not recognized. It also clears bits in an Int mask, one bit per
 * constructor parameter, for each defaulted value it read and for each enum fallback. If the mask
 * shows that every defaulted parameter arrived, fromJson calls the primary constructor; otherwise
 * it finds the Kotlin synthetic defaults constructor by reflection, caches it and passes the mask
 * so that absent fields take their declared defaults. toJson writes the same keys in the same
 * order, with enums as their jsonStringValue and conditions joined into one comma-separated
 * string, which fromJson can split again.
 */
package com.zalmetix.slopes.util

import com.zalmetix.slopes.vo.ActionBody
import com.zalmetix.slopes.vo.ActivityBody
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SportType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant
import java.time.ZoneOffset

/**
 * All per-call state lives in local variables of fromJson and toJson; the only mutable field is
 * constructorRef.
 */
class ActivityBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityBody>() {
    /**
     * A key's index in this list is the value selectName returns and the case number in fromJson.
     * It also equals the position of the matching ActivityBody constructor parameter, so key i
     * owns mask bit 1 shl i; for example, version is index 2 and owns bit 4. Inserting or
     * reordering a key means renumbering the cases, the mask constants and the reflected parameter
     * list together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "origin_device",
        "version",
        "resort_ids",
        "timezone_offset",
        "equipment_type",
        "sport_type",
        "source",
        "start",
        "end",
        "record_start",
        "record_end",
        "favorite",
        "processed_by_build",
        "overrides",
        "actions",
        "center_lat",
        "center_long",
        "distance",
        "peak_altitude",
        "altitude_offset",
        "vertical",
        "top_speed",
        "trip",
        "rode_with",
        "notes",
        "conditions",
        "asset_photo_url",
        "asset_rawlog_url",
        "asset_cleanlog_url",
        "source_device",
        "ignored_photos",
    )

    /**
     * The trailing name only labels this lookup in Moshi's error message when no adapter exists
     * for the type; each adapter then serves every field of its type, so stringAdapter also reads
     * the three enum strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "originDevice",
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "resortIds",
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "rode_with",
    )

    private val zoneOffsetAdapter: JsonAdapter<ZoneOffset> = moshi.adapter(
        ZoneOffset::class.java, emptySet(), "timezoneOffset",
    )

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(
        Instant::class.java, emptySet(), "start",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "favorite",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "processedByBuild",
    )

    private val listOfActionBodyAdapter: JsonAdapter<List<ActionBody>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ActionBody::class.java),
        emptySet(), "actions",
    )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java, emptySet(), "centerLat",
    )

    @Volatile
    private var constructorRef: Constructor<ActivityBody>? = null

    /**
     * The capacity of 34 is exactly the length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 12 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("ActivityBody")
        append(')')
    }

    /**
     * Every local starts as null, so after the loop null means the key never appeared, or was JSON
     * null for a nullable field; absent required fields are reported only when the constructor
     * arguments are built.
     */
    override fun fromJson(reader: JsonReader): ActivityBody? {
        var id: String? = null
        var originDevice: String? = null
        var version: String? = null
        var resortIds: List<String>? = null
        var timezoneOffset: ZoneOffset? = null
        var equipmentType: EquipmentType? = null
        var sportType: SportType? = null
        var source: ActivitySource? = null
        var start: Instant? = null
        var end: Instant? = null
        var recordStart: Instant? = null
        var recordEnd: Instant? = null
        var favorite: Boolean? = null
        var processedByBuild: Int? = null
        var overrides: String? = null
        var actions: List<ActionBody>? = null
        var centerLat: Double? = null
        var centerLong: Double? = null
        var distance: Double? = null
        var peakAltitude: Double? = null
        var altitudeOffset: Double? = null
        var vertical: Double? = null
        var topSpeed: Double? = null
        var trip: String? = null
        var rodeWith: List<String>? = null
        var notes: String? = null
        var snowConditions: List<SnowCondition>? = null

        var assetPhotoUrl: String? = null
        var assetRawlogUrl: String? = null
        var assetCleanlogUrl: String? = null
        var sourceDevice: String? = null
        var ignoredPhotos: String? = null
        // A cleared bit marks a parameter with a default that was read (or falls back) explicitly
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice and the later value wins; a mask bit, once
            // cleared, stays cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are consumed together with their values, so unknown
                    // fields are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                // This field is required: a JSON null throws unexpectedNull right here, while an
                // absent key is caught only later by missingProperty; neither case touches the
                // mask.
                1 -> originDevice = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("originDevice", "origin_device", reader)
                2 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    // Bit 4 is cleared even when the value is JSON null, so an explicit null is
                    // passed to the constructor as is, whereas an absent key leaves bit 4 set for
                    // the defaults constructor to fill.
                    mask = mask and 4.inv()
                }
                3 -> {
                    resortIds = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("resortIds", "resort_ids", reader)
                    // Unlike version, a JSON null list throws here instead of clearing bit 8.
                    mask = mask and 8.inv()
                }
                4 -> timezoneOffset = zoneOffsetAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("timezoneOffset", "timezone_offset", reader)
                // A JSON null still throws, but a string that fromJsonString maps to null becomes
                // UNKNOWN and clears bit 32. A recognized string leaves the bit set. So an
                // unrecognized equipment_type yields UNKNOWN and sends the read down the
                // defaults-constructor path below.
                5 -> {
                    val rawEquipmentType = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("equipmentType", "equipment_type", reader)
                    equipmentType = EquipmentType.fromJsonString(rawEquipmentType)
                    if (equipmentType == null) {
                        equipmentType = EquipmentType.UNKNOWN
                        mask = mask and 32.inv()
                    }
                }
                // Same fallback as equipment_type, on bit 64.
                6 -> {
                    val rawSportType = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sportType", "sport_type", reader)
                    sportType = SportType.fromJsonString(rawSportType)
                    if (sportType == null) {
                        sportType = SportType.UNKNOWN
                        mask = mask and 64.inv()
                    }
                }
                // Same fallback as equipment_type, on bit 128.
                7 -> {
                    val rawSource = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("source", "source", reader)
                    source = ActivitySource.fromJsonString(rawSource)
                    if (source == null) {
                        source = ActivitySource.UNKNOWN
                        mask = mask and 128.inv()
                    }
                }
                8 -> start = instantAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("start", "start", reader)
                9 -> end = instantAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("end", "end", reader)
                10 -> recordStart = instantAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("recordStart", "record_start", reader)
                11 -> recordEnd = instantAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("recordEnd", "record_end", reader)
                12 -> favorite = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("favorite", "favorite", reader)
                13 -> processedByBuild = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("processedByBuild", "processed_by_build", reader)
                14 -> {
                    // Clears bit 14 (16384), even when the value is JSON null.
                    overrides = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    actions = listOfActionBodyAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("actions", "actions", reader)
                    mask = mask and 32768.inv()
                }
                // All seven doubles are required and have no mask bit; a missing one throws
                // missingProperty at construction, and a JSON null throws here.
                16 -> centerLat = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("centerLat", "center_lat", reader)
                17 -> centerLong = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("centerLong", "center_long", reader)
                18 -> distance = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("distance", "distance", reader)
                19 -> peakAltitude = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("peakAltitude", "peak_altitude", reader)
                20 -> altitudeOffset = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("altitudeOffset", "altitude_offset", reader)
                21 -> vertical = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("vertical", "vertical", reader)
                22 -> topSpeed = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("topSpeed", "top_speed", reader)
                23 -> {
                    // Clears bit 23 (8388608), even when the value is JSON null.
                    trip = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8388608.inv()
                }
                24 -> {
                    rodeWith = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("rodeWith", "rode_with", reader)
                    // 0xfeffffff does the same as 16777216.inv(): it clears bit 24 for rode_with.
                    // A JSON null list throws before the bit is cleared.
                    mask = mask and 0xfeffffff.toInt()
                }
                25 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask = mask and 33554432.inv()
                }
                26 -> {
                    // A null conditions list is treated as empty rather than failing. Entries that
                    // SnowCondition does not recognise are dropped, so ["x", known] yields a
                    // one-element list.
                    // A single comma-joined string, as toJson writes it, is split into entries.
                    val rawConditions = if (reader.peek() == JsonReader.Token.STRING) {
                        // The split is on bare commas with no trimming, so "a, b" hands " b", with
                        // its leading space, to SnowCondition.fromJsonString as is.
                        reader.nextString().split(",")
                    } else {
                        listOfStringAdapter.fromJson(reader) ?: emptyList()
                    }
                    snowConditions = rawConditions.mapNotNull { SnowCondition.fromJsonString(it) }
                    // 0xfbffffff clears bit 26 (67108864), the conditions bit; the bit is cleared
                    // even when the list comes out empty.
                    mask = mask and 0xfbffffff.toInt()
                }
                27 -> {
                    // Bits 27 to 30 follow the same rule as version: each is cleared whenever its
                    // key appears, including with JSON null.
                    assetPhotoUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 134217728.inv()
                }
                28 -> {
                    assetRawlogUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 268435456.inv()
                }
                29 -> {
                    assetCleanlogUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 536870912.inv()
                }
                30 -> {
                    sourceDevice = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1073741824.inv()
                }
                31 -> {
                    ignoredPhotos = nullableStringAdapter.fromJson(reader)
                    // Int.MAX_VALUE has every bit set except the sign bit, so this clears bit 31,
                    // the last parameter bit; while bit 31 stays set the mask is negative and
                    // cannot equal 0x7f3ff3.
                    mask = mask and Int.MAX_VALUE
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was given, so the primary constructor can be used directly
        if (mask == 0x7f3ff3) {
            // Reaching this call means the mask proved that resortIds, actions, rodeWith and
            // conditions were each read, and each read either threw on null or produced a list.
            // The casts therefore cannot fail.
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
                processedByBuild = processedByBuild ?: throw Util.missingProperty("processedByBuild", "processed_by_build", reader),
                overrides = overrides,
                actions = actions as List<ActionBody>,
                centerLat = centerLat ?: throw Util.missingProperty("centerLat", "center_lat", reader),
                centerLong = centerLong ?: throw Util.missingProperty("centerLong", "center_long", reader),
                distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
                peakAltitude = peakAltitude ?: throw Util.missingProperty("peakAltitude", "peak_altitude", reader),
                altitudeOffset = altitudeOffset ?: throw Util.missingProperty("altitudeOffset", "altitude_offset", reader),
                vertical = vertical ?: throw Util.missingProperty("vertical", "vertical", reader),
                topSpeed = topSpeed ?: throw Util.missingProperty("topSpeed", "top_speed", reader),
                trip = trip,
                rodeWith = rodeWith as List<String>,
                notes = notes,
                conditions = snowConditions as List<SnowCondition>,
                assetPhotoUrl = assetPhotoUrl,
                assetRawlogUrl = assetRawlogUrl,
                assetCleanlogUrl = assetCleanlogUrl,
                sourceDevice = sourceDevice,
                ignoredPhotos = ignoredPhotos)
        } else {
            // The synthetic defaults constructor fills in the parameters whose mask bit is still set
            var localConstructor = constructorRef
            // Reflection runs only on the first read that needs defaults; later calls reuse
            // constructorRef.
            if (localConstructor == null) {
                // This list must mirror ActivityBody's constructor exactly. It uses primitive
                // classes for the Boolean, Int and Double properties, followed by the Int mask and
                // DefaultConstructorMarker that Kotlin appends to a defaults constructor. Any
                // mismatch makes getDeclaredConstructor throw NoSuchMethodException.
                localConstructor = ActivityBody::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    ZoneOffset::class.java,
                    EquipmentType::class.java,
                    SportType::class.java,
                    ActivitySource::class.java,
                    Instant::class.java,
                    Instant::class.java,
                    Instant::class.java,
                    Instant::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    List::class.java,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // Required fields are checked again before the call. For each parameter whose mask bit
            // is still set, the constructor substitutes its default for the null passed here, and
            // the trailing null fills the DefaultConstructorMarker slot. An exception thrown
            // inside ActivityBody's initialisation arrives wrapped in InvocationTargetException.
            val result = localConstructor.newInstance(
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
               topSpeed ?: throw Util.missingProperty("topSpeed", "top_speed", reader),
               trip,
               rodeWith,
               notes,
               snowConditions,
               assetPhotoUrl,
               assetRawlogUrl,
               assetCleanlogUrl,
               sourceDevice,
               ignoredPhotos,
               mask,
                    null
            )
            return result
        }
    }

    /**
     * Writes all 32 keys in options order, so output read back by fromJson clears every defaulted
     * bit; whether keys with null values appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ActivityBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("origin_device")
        stringAdapter.toJson(writer, value.originDevice)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value.version)
        writer.name("resort_ids")
        listOfStringAdapter.toJson(writer, value.resortIds)
        writer.name("timezone_offset")
        zoneOffsetAdapter.toJson(writer, value.timezoneOffset)
        writer.name("equipment_type")
        // Enums go out as jsonStringValue, so a value read as UNKNOWN from an unrecognized string
        // is written back as UNKNOWN's own string, not as the original text.
        stringAdapter.toJson(writer, value.equipmentType.jsonStringValue)
        writer.name("sport_type")
        stringAdapter.toJson(writer, value.sportType.jsonStringValue)
        writer.name("source")
        stringAdapter.toJson(writer, value.source.jsonStringValue)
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
        nullableStringAdapter.toJson(writer, value.overrides)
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
        writer.name("top_speed")
        doubleAdapter.toJson(writer, value.topSpeed)
        writer.name("trip")
        nullableStringAdapter.toJson(writer, value.trip)
        writer.name("rode_with")
        listOfStringAdapter.toJson(writer, value.rodeWith)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.name("conditions")
        // Conditions become one comma-joined string: two conditions whose jsonStringValue are "a"
        // and "b" give "a,b". An empty list joins to "", which ifBlank turns into null, and
        // fromJson maps that null back to an empty list.
        nullableStringAdapter.toJson(writer, value.conditions.joinToString(",") { it.jsonStringValue }.ifBlank { null })
        writer.name("asset_photo_url")
        nullableStringAdapter.toJson(writer, value.assetPhotoUrl)
        writer.name("asset_rawlog_url")
        nullableStringAdapter.toJson(writer, value.assetRawlogUrl)
        writer.name("asset_cleanlog_url")
        nullableStringAdapter.toJson(writer, value.assetCleanlogUrl)
        writer.name("source_device")
        nullableStringAdapter.toJson(writer, value.sourceDevice)
        writer.name("ignored_photos")
        nullableStringAdapter.toJson(writer, value.ignoredPhotos)
        writer.endObject()
    }
}
