/*
 * Converts ActivityPatchData to and from a JSON object with snake_case keys, using one Moshi
 * adapter per value type, each held as a field. fromJson reads the object in one pass and maps
 * each key to its index in the options table. It records which keys appeared in two bitmasks, then
 * either calls the primary constructor directly or, when some keys were absent, calls a reflected
 * defaults constructor so the missing properties get their declared defaults. Unrecognised keys
 * and enum strings that the parsers reject set a sendUnknown flag, which is passed to the
 * constructor. toJson writes every property in the same key order, and flattens conditions to a
 * comma-joined string. The reflected constructor is looked up once and cached in a volatile field
 * that all calls share.
 */
package com.zalmetix.slopes.util

import com.zalmetix.slopes.vo.ActionResponse
import com.zalmetix.slopes.vo.ActivityPatchData
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.OnlineFriend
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
 * Every delegate adapter is resolved from the given Moshi when this adapter is built, so creating
 * the adapter once and reusing it avoids repeating those lookups on each parse.
 */
class ActivityPatchDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ActivityPatchData>() {
    @Volatile
    private var constructorRef: Constructor<ActivityPatchData>? = null

    /**
     * The position of each name sets the index that selectName returns, so indexes 0 to 34 must
     * line up with the when branches and the mask bits. Inserting a name in the middle shifts
     * every later case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("origin_device",
            "version", "resort_ids", "resort_names", "timezone_offset", "equipment_type",
            "sport_type", "source", "start", "end", "record_start", "record_end", "favorite",
            "processed_by_build", "force_reprocess", "overrides", "actions", "center_lat",
            "center_long", "distance", "peak_altitude", "altitude_offset", "vertical", "top_speed",
            "trip", "rode_with", "friends", "notes", "conditions", "asset_photo_url",
            "asset_rawlog_url", "asset_cleanlog_url", "asset_heartrate_url", "source_device",
            "ignored_photos")

    /**
     * Serves every plain string property, and also the three enum properties, which travel as
     * strings. The last argument only labels the lookup for Moshi's error messages, so one
     * instance serves all string fields even though it names the first.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "originDevice")

    /**
     * Used for resort_ids, resort_names, rode_with and the array form of conditions.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, kotlin.String::class.java),
                    kotlin.collections.emptySet(), "resortIds")

    /**
     * Moshi has no built-in adapter for ZoneOffset or Instant, so these two lookups succeed only
     * if the given Moshi has adapters registered for them.
     */
    private val nullableZoneOffsetAdapter: JsonAdapter<ZoneOffset?> =
            moshi.adapter(ZoneOffset::class.java, kotlin.collections.emptySet(), "timezoneOffset")

    /**
     * One instance is shared by start, end, record_start and record_end.
     */
    private val nullableInstantAdapter: JsonAdapter<Instant?> =
            moshi.adapter(Instant::class.java, kotlin.collections.emptySet(), "start")

    /**
     * javaObjectType asks for the boxed type, so a JSON null reads as null rather than failing, as
     * it would for a primitive. The Int and Double adapters below do the same.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, kotlin.collections.emptySet(), "favorite")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "processedByBuild")

    private val nullableListOfActionResponseAdapter: JsonAdapter<List<ActionResponse>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ActionResponse::class.java),
                    kotlin.collections.emptySet(), "actions")

    /**
     * Shared by the seven numeric properties, from center_lat through top_speed.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, kotlin.collections.emptySet(), "centerLat")

    private val nullableListOfOnlineFriendAdapter: JsonAdapter<List<OnlineFriend>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OnlineFriend::class.java),
                    kotlin.collections.emptySet(), "friends")

    /**
     * The capacity of 39 is the exact length of the result: "GeneratedJsonAdapter(" is 21
     * characters, the class name is 17 and the closing parenthesis is 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ActivityPatchData").append(')')
    }

    /**
     * Every local starts as null, so an absent key and an explicit JSON null look the same in the
     * locals. Only the masks tell them apart. If a key repeats, the later value overwrites the
     * earlier one, and its bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): ActivityPatchData {
        var originDevice: String? = null
        var version: String? = null
        var resortIds: List<String>? = null
        var resortNames: List<String>? = null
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
        var forceReprocess: Boolean? = null
        var overrides: String? = null
        var actions: List<ActionResponse>? = null
        var centerLat: Double? = null
        var centerLong: Double? = null
        var distance: Double? = null
        var peakAltitude: Double? = null
        var altitudeOffset: Double? = null
        var vertical: Double? = null
        var topSpeed: Double? = null
        var trip: String? = null
        var rodeWith: List<String>? = null
        var friends: List<OnlineFriend>? = null
        var notes: String? = null
        var conditions: List<SnowCondition>? = null
        var assetPhotoUrl: String? = null
        var assetRawLogUrl: String? = null
        var assetCleanLogUrl: String? = null
        var assetHeartRateLogUrl: String? = null
        var sourceDevice: String? = null
        var ignoredPhotos: String? = null
        // Becomes true when the input has a key missing from options, or an equipment, sport or
        // source string that the enum parsers reject. It is then handed to the constructor.
        var sendUnknown = false
        // Each cleared bit marks a field present in the JSON; the rest take constructor defaults.
        var mask0 = -1
        // Covers indexes 32 to 34 in its low three bits, because mask0's 32 bits are used up by
        // indexes 0 to 31.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's position in options, or -1 for a name that is not listed.
            when (reader.selectName(options)) {
                0 -> {
                    originDevice = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    resortIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    resortNames = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    timezoneOffset = nullableZoneOffsetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // A JSON null leaves the field null. A string the parser rejects becomes
                    // UNKNOWN and sets sendUnknown instead of failing the parse, and the original
                    // string is not kept. The sport and source branches below follow the same
                    // pattern.
                    val value = nullableStringAdapter.fromJson(reader)
                    if (value != null) {
                        equipmentType = EquipmentType.fromJsonString(value)
                        if (equipmentType == null) {
                            equipmentType = EquipmentType.UNKNOWN
                            sendUnknown = true
                        }
                    } else equipmentType = null
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    val value = nullableStringAdapter.fromJson(reader)
                    if (value != null) {
                        sportType = SportType.fromJsonString(value)
                        if (sportType == null) {
                            sportType = SportType.UNKNOWN
                            sendUnknown = true
                        }
                    } else sportType = null
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    val value = nullableStringAdapter.fromJson(reader)
                    if (value != null) {
                        source = ActivitySource.fromJsonString(value)
                        if (source == null) {
                            source = ActivitySource.UNKNOWN
                            sendUnknown = true
                        }
                    } else {
                        source = null
                    }
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    start = nullableInstantAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    end = nullableInstantAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    recordStart = nullableInstantAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    recordEnd = nullableInstantAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    favorite = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    processedByBuild = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    forceReprocess = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    overrides = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    actions = nullableListOfActionResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    centerLat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    centerLong = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    distance = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    peakAltitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    altitudeOffset = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    vertical = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    topSpeed = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    trip = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    rodeWith = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> {
                    friends = nullableListOfOnlineFriendAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000000.inv()
                }
                27 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000000.inv()
                }
                28 -> {
                    // On input, conditions is read as a list of strings, or as the single
                    // comma-joined string toJson writes, split into entries. A JSON null becomes an
                    // empty list rather than null, and unrecognised entries are dropped without
                    // setting sendUnknown. For example, ["a", "bogus"] keeps only the entries
                    // SnowCondition.fromJsonString accepts.
                    val rawConditions = if (reader.peek() == JsonReader.Token.STRING) {
                        // The split does not trim, so "a, b" passes " b", with its leading space,
                        // to SnowCondition.fromJsonString as it stands.
                        reader.nextString().split(",")
                    } else {
                        nullableListOfStringAdapter.fromJson(reader)
                    }
                    conditions = (rawConditions ?: emptyList())
                            .mapNotNull { snowConditionRaw -> SnowCondition.fromJsonString(snowConditionRaw) }
                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    assetPhotoUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> {
                    assetRawLogUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    assetCleanLogUrl = nullableStringAdapter.fromJson(reader)
                    // 0x80000000 does not fit in an Int, so the literal is a Long. toInt() turns
                    // it into the sign bit, Int.MIN_VALUE, and inv() then clears bit 31 only.
                    mask0 = mask0 and 0x80000000.toInt().inv()
                }
                32 -> {
                    assetHeartRateLogUrl = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x1.inv()
                }
                33 -> {
                    sourceDevice = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x2.inv()
                }
                34 -> {
                    ignoredPhotos = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    sendUnknown = true
                }
            }
        }
        // Fails if the reader is not at the end of this object, so a truncated or malformed object
        // is rejected here.
        reader.endObject()
        // mask0 == 0 means all 32 bits are cleared, so keys 0 to 31 were all seen. -8 is the
        // inverse of 0x7, so keys 32 to 34 were seen. If only ignored_photos is missing, for
        // example, mask1 ends as -4 and the reflected path below runs.
        if (mask0 == 0 && mask1 == -8) {
            return ActivityPatchData(
                originDevice = originDevice,
                version = version,
                resortIds = resortIds,
                resortNames = resortNames,
                timezoneOffset = timezoneOffset,
                equipmentType = equipmentType,
                sportType = sportType,
                source = source,
                start = start,
                end = end,
                recordStart = recordStart,
                recordEnd = recordEnd,
                favorite = favorite,
                processedByBuild = processedByBuild,
                forceReprocess = forceReprocess,
                overrides = overrides,
                actions = actions,
                centerLat = centerLat,
                centerLong = centerLong,
                distance = distance,
                peakAltitude = peakAltitude,
                altitudeOffset = altitudeOffset,
                vertical = vertical,
                topSpeed = topSpeed,
                trip = trip,
                rodeWith = rodeWith,
                friends = friends,
                notes = notes,
                conditions = conditions,
                assetPhotoUrl = assetPhotoUrl,
                assetRawLogUrl = assetRawLogUrl,
                assetCleanLogUrl = assetCleanLogUrl,
                assetHeartRateLogUrl = assetHeartRateLogUrl,
                sourceDevice = sourceDevice,
            ignoredPhotos = ignoredPhotos,
                sendUnknown)
        } else {
            // Kotlin gives a class with default parameter values a synthetic constructor that
            // takes every parameter, then one Int mask per 32 parameters, then a marker. Here that
            // is 36 values, two masks and the marker. A set bit in a mask makes that parameter
            // take its default. The type list must match the declared parameters of
            // ActivityPatchData exactly and in order. Adding a property means updating this list,
            // options, the locals, both constructor calls and toJson together.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ActivityPatchData> = this.constructorRef ?:
            ActivityPatchData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, List::class.java, List::class.java, ZoneOffset::class.java,
                    EquipmentType::class.java, SportType::class.java, ActivitySource::class.java,
                    Instant::class.java, Instant::class.java,Instant::class.java,
                    Instant::class.java,Boolean::class.javaObjectType, Int::class.javaObjectType,
                    Boolean::class.javaObjectType, String::class.java, List::class.java,
                    Double::class.javaObjectType, Double::class.javaObjectType,
                    Double::class.javaObjectType, Double::class.javaObjectType,
                    Double::class.javaObjectType, Double::class.javaObjectType,
                    Double::class.javaObjectType, String::class.java, List::class.java,
                    List::class.java, String::class.java, List::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Boolean::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The first lookup is stored so that later parses with missing keys skip the
                // reflective search.
                this.constructorRef = it
            }
            // Boxed arguments are unboxed by reflection for the primitive sendUnknown and mask
            // parameters. The trailing null fills the marker parameter.
            val bindingResult = localConstructor.newInstance(
                    originDevice,
                    version,
                    resortIds,
                    resortNames,
                    timezoneOffset,
                    equipmentType,
                    sportType,
                    source,
                    start,
                    end,
                    recordStart,
                    recordEnd,
                    favorite,
                    processedByBuild,
                    forceReprocess,
                    overrides,
                    actions,
                    centerLat,
                    centerLong,
                    distance,
                    peakAltitude,
                    altitudeOffset,
                    vertical,
                    topSpeed,
                    trip,
                    rodeWith,
                    friends,
                    notes,
                    conditions,
                    assetPhotoUrl,
                    assetRawLogUrl,
                    assetCleanLogUrl,
                    assetHeartRateLogUrl,
                    sourceDevice,
                    ignoredPhotos,
                    sendUnknown,
                    mask0,
                    mask1,
                    null)
            return bindingResult
        }
    }

    /**
     * A null value is rejected here. Callers that need to write null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ActivityPatchData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Every key is always written, including properties that are null. Whether those null
        // entries reach the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("origin_device")
        nullableStringAdapter.toJson(writer, value_.originDevice)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("resort_ids")
        nullableListOfStringAdapter.toJson(writer, value_.resortIds)
        writer.name("resort_names")
        nullableListOfStringAdapter.toJson(writer, value_.resortNames)
        writer.name("timezone_offset")
        nullableZoneOffsetAdapter.toJson(writer, value_.timezoneOffset)
        writer.name("equipment_type")
        // Each enum is written as its jsonStringValue, the same form fromJson parses back. A value
        // that was read as UNKNOWN is written with UNKNOWN's own string, not the string that came
        // in.
        nullableStringAdapter.toJson(writer, value_.equipmentType?.jsonStringValue)
        writer.name("sport_type")
        nullableStringAdapter.toJson(writer, value_.sportType?.jsonStringValue)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source?.jsonStringValue)
        writer.name("start")
        nullableInstantAdapter.toJson(writer, value_.start)
        writer.name("end")
        nullableInstantAdapter.toJson(writer, value_.end)
        writer.name("record_start")
        nullableInstantAdapter.toJson(writer, value_.recordStart)
        writer.name("record_end")
        nullableInstantAdapter.toJson(writer, value_.recordEnd)
        writer.name("favorite")
        nullableBooleanAdapter.toJson(writer, value_.favorite)
        writer.name("processed_by_build")
        nullableIntAdapter.toJson(writer, value_.processedByBuild)
        writer.name("force_reprocess")
        nullableBooleanAdapter.toJson(writer, value_.forceReprocess)
        writer.name("overrides")
        nullableStringAdapter.toJson(writer, value_.overrides)
        writer.name("actions")
        nullableListOfActionResponseAdapter.toJson(writer, value_.actions)
        writer.name("center_lat")
        nullableDoubleAdapter.toJson(writer, value_.centerLat)
        writer.name("center_long")
        nullableDoubleAdapter.toJson(writer, value_.centerLong)
        writer.name("distance")
        nullableDoubleAdapter.toJson(writer, value_.distance)
        writer.name("peak_altitude")
        nullableDoubleAdapter.toJson(writer, value_.peakAltitude)
        writer.name("altitude_offset")
        nullableDoubleAdapter.toJson(writer, value_.altitudeOffset)
        writer.name("vertical")
        nullableDoubleAdapter.toJson(writer, value_.vertical)
        writer.name("top_speed")
        nullableDoubleAdapter.toJson(writer, value_.topSpeed)
        writer.name("trip")
        nullableStringAdapter.toJson(writer, value_.trip)
        writer.name("rode_with")
        nullableListOfStringAdapter.toJson(writer, value_.rodeWith)
        writer.name("friends")
        nullableListOfOnlineFriendAdapter.toJson(writer, value_.friends)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("conditions")
        // On output, conditions is written as one comma-joined string, not as an array; fromJson
        // splits it again. Two conditions produce "x,y", and null stays null.
        nullableStringAdapter.toJson(writer, value_.conditions?.joinToString(",") { it.jsonStringValue })
        writer.name("asset_photo_url")
        nullableStringAdapter.toJson(writer, value_.assetPhotoUrl)
        writer.name("asset_rawlog_url")
        nullableStringAdapter.toJson(writer, value_.assetRawLogUrl)
        writer.name("asset_cleanlog_url")
        nullableStringAdapter.toJson(writer, value_.assetCleanLogUrl)
        writer.name("asset_heartrate_url")
        nullableStringAdapter.toJson(writer, value_.assetHeartRateLogUrl)
        writer.name("source_device")
        nullableStringAdapter.toJson(writer, value_.sourceDevice)
        writer.name("ignored_photos")
        nullableStringAdapter.toJson(writer, value_.ignoredPhotos)
        // Closes the object opened at the start. A throw partway through from a delegate adapter
        // leaves the writer inside an unfinished object.
        writer.endObject()
    }

}
