/*
 * Converts ActivityResponse to and from a snake_case JSON object with Moshi, using one adapter per
 * field type obtained from the Moshi instance when the adapter is built. fromJson reads keys in
 * any order into local nullable variables. As it reads, it records in two bit masks which
 * defaultable constructor parameters were supplied. It then calls the primary constructor when the
 * masks match one exact pattern, and otherwise calls a cached reflective default-arguments
 * constructor that receives the masks. Unknown keys and unrecognised enum descriptors don't fail
 * the read but set usedDefaultValue. toJson writes every field in a fixed order, encoding enums
 * through jsonStringValue and conditions as one comma-joined string, a form that fromJson also
 * accepts.
 */
package com.zalmetix.slopes.util

import com.zalmetix.slopes.vo.ActionResponse
import com.zalmetix.slopes.vo.ActivityResponse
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
 * Every field adapter is resolved from the given Moshi once, at construction, and reused for every
 * read and write made through this instance.
 */
class ActivityResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActivityResponse>() {
    /**
     * Each name's position here is the index that selectName returns and the matching case in
     * fromJson's when. Inserting or reordering a name shifts every later case; for example,
     * "conditions" must stay at index 29.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "origin_device", "version", "resort_ids", "resort_names", "timezone_offset",
        "equipment_type", "sport_type", "source", "start", "end", "record_start", "record_end",
        "favorite", "processed_by_build", "force_reprocess", "overrides", "actions", "center_lat",
        "center_long", "distance", "peak_altitude", "altitude_offset", "vertical", "top_speed",
        "trip", "rode_with", "friends", "notes", "conditions", "asset_photo_url",
        "asset_rawlog_url", "asset_cleanlog_url", "asset_heartrate_url", "source_device",
        "ignored_photos",
    )

    /**
     * Shared by every non-null string field, not only id; the last argument is only the label
     * Moshi uses when it reports a lookup failure.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by every nullable string field; a JSON null reads as null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "version")

    /**
     * Used for resort_ids, resort_names and rode_with alike, whatever its label says.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "resortIds",
        )

    /**
     * Used only for the array form of conditions in fromJson.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "rode_with",
        )

    private val zoneOffsetAdapter: JsonAdapter<ZoneOffset> =
        moshi.adapter(ZoneOffset::class.java, emptySet(), "timezoneOffset")

    private val instantAdapter: JsonAdapter<Instant> =
        moshi.adapter(Instant::class.java, emptySet(), "start")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "favorite")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "processedByBuild")

    private val listOfActionResponseAdapter: JsonAdapter<List<ActionResponse>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ActionResponse::class.java),
            emptySet(),
            "actions",
        )

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "centerLat")

    /**
     * javaObjectType asks for the boxed Double adapter, so a JSON null can read as null for
     * altitudeOffset, while doubleAdapter works on the primitive type.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "altitudeOffset")

    private val listOfOnlineFriendAdapter: JsonAdapter<List<OnlineFriend>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, OnlineFriend::class.java),
            emptySet(),
            "friends",
        )

    @Volatile
    private var constructorRef: Constructor<ActivityResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ActivityResponse)"

    /**
     * Reads one JSON object. It throws unexpectedNull as soon as a non-null field holds an
     * explicit null, and throws missingProperty only after the whole object is consumed if a
     * required key never appeared.
     */
    override fun fromJson(reader: JsonReader): ActivityResponse {
        var id: String? = null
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
        var assetHeartrateLogUrl: String? = null
        var sourceDevice: String? = null
        var ignoredPhotos: String? = null

        // Bit n of mask0 stands for constructor parameter n (0 to 31), and bit n of mask1 for
        // parameter 32 + n. All bits start set, and a bit is cleared when the matching defaultable
        // parameter has been read.
        var mask0 = -1
        var mask1 = -1
        // Becomes true on any unknown key or unrecognised enum descriptor, and is passed on as
        // usedDefaultValue.
        var hasUnknownValue = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A duplicate key simply overwrites the earlier value; clearing a mask bit
                    // twice has no further effect.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    originDevice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originDevice", "origin_device", reader)
                }
                2 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2 (version is parameter 2): -1 and 0xFFFFFFFB gives 0xFFFFFFFB.
                    // An explicit JSON null still clears the bit, so the null is kept instead of
                    // the default.
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    // A JSON null array throws here. Otherwise each element is mapped in place, so
                    // the size and order are kept, and every id except the one matched below
                    // passes through unchanged.
                    val rawJson = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resortIds", "resort_ids", reader)
                    // The ...0001 resort id is read as ...0000
                    resortIds = rawJson.map { resortId ->
                        if (resortId == "00000000-0000-0000-0000-000000000001") {
                            "00000000-0000-0000-0000-000000000000"
                        } else {
                            resortId
                        }
                    }
                    // Clears bit 3 for resortIds. toJson writes the mapped id, so a round trip
                    // never restores the original.
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    resortNames = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resortNames", "resort_names", reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    timezoneOffset = zoneOffsetAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timezoneOffset", "timezone_offset", reader)
                }
                6 -> {
                    // The descriptor must be a non-null string; a null throws rather than falling
                    // back to UNKNOWN.
                    val descriptor = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("equipmentType", "equipment_type", reader)
                    equipmentType = EquipmentType.fromJsonString(descriptor)
                    if (equipmentType == null) {
                        equipmentType = EquipmentType.UNKNOWN
                        // Bit 6 is cleared only for an unrecognised descriptor. A recognised one
                        // leaves it set, which the fast-path check below expects, so an unknown
                        // descriptor alone sends construction through the reflective path with
                        // UNKNOWN as the value.
                        mask0 = mask0 and 0xFFFFFFBF.toInt()
                        hasUnknownValue = true
                    }
                }
                7 -> {
                    val descriptor = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sportType", "sport_type", reader)
                    sportType = SportType.fromJsonString(descriptor)
                    if (sportType == null) {
                        // Same pattern for sportType, on bit 7.
                        sportType = SportType.UNKNOWN
                        mask0 = mask0 and 0xFFFFFF7F.toInt()
                        hasUnknownValue = true
                    }
                }
                8 -> {
                    val descriptor = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("source", "source", reader)
                    source = ActivitySource.fromJsonString(descriptor)
                    if (source == null) {
                        source = ActivitySource.UNKNOWN
                        // Same pattern for source, on bit 8.
                        mask0 = mask0 and 0xFFFFFEFF.toInt()
                        hasUnknownValue = true
                    }
                }
                9 -> {
                    // start, end, record_start and record_end are required and clear no mask bit,
                    // so their absence surfaces only as missingProperty after the loop.
                    start = instantAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("start", "start", reader)
                }
                10 -> {
                    end = instantAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("end", "end", reader)
                }
                11 -> {
                    recordStart = instantAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recordStart", "record_start", reader)
                }
                12 -> {
                    recordEnd = instantAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recordEnd", "record_end", reader)
                }
                13 -> {
                    favorite = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("favorite", "favorite", reader)
                }
                14 -> {
                    processedByBuild = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("processedByBuild", "processed_by_build", reader)
                }
                15 -> {
                    forceReprocess = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("forceReprocess", "force_reprocess", reader)
                }
                16 -> {
                    overrides = nullableStringAdapter.fromJson(reader)
                    // Clears bit 16 for overrides.
                    mask0 = mask0 and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    actions = listOfActionResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("actions", "actions", reader)
                    // Clears bit 17; unlike the nullable fields, a null actions array throws.
                    mask0 = mask0 and 0xFFFDFFFF.toInt()
                }
                18 -> {
                    centerLat = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("centerLat", "center_lat", reader)
                }
                19 -> {
                    centerLong = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("centerLong", "center_long", reader)
                }
                20 -> {
                    distance = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("distance", "distance", reader)
                }
                21 -> {
                    peakAltitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("peakAltitude", "peak_altitude", reader)
                }
                22 -> {
                    // Reading altitudeOffset clears no bit, so bit 22 stays set whether or not the
                    // key appears, which matches the fast-path pattern.
                    altitudeOffset = nullableDoubleAdapter.fromJson(reader)
                }
                23 -> {
                    vertical = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vertical", "vertical", reader)
                }
                24 -> {
                    topSpeed = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("topSpeed", "top_speed", reader)
                }
                25 -> {
                    trip = nullableStringAdapter.fromJson(reader)
                    // Clears bit 25 for trip.
                    mask0 = mask0 and 0xFDFFFFFF.toInt()
                }
                26 -> {
                    // A JSON null becomes an empty list, and bit 26 is still cleared, so the empty
                    // list is passed instead of the default.
                    rodeWith = listOfStringAdapter.fromJson(reader) ?: emptyList()
                    mask0 = mask0 and 0xFBFFFFFF.toInt()
                }
                27 -> {
                    // Same null handling for friends, on bit 27.
                    friends = listOfOnlineFriendAdapter.fromJson(reader) ?: emptyList()
                    mask0 = mask0 and 0xF7FFFFFF.toInt()
                }
                28 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xEFFFFFFF.toInt()
                }
                29 -> {
                    // Entries that SnowCondition does not recognise are dropped instead of failing
                    // the parse. A null array becomes an empty list.
                    // A single comma-joined string, as toJson writes it, is split into entries.
                    val rawConditions = if (reader.peek() == JsonReader.Token.STRING) {
                        // Splits on every comma without trimming, so "a, b" yields " b" as the
                        // second entry, and an empty string yields one empty entry that is kept
                        // only if SnowCondition.fromJsonString maps it to a value.
                        reader.nextString().split(",")
                    } else {
                        // Handles the array form and JSON null; any other token type makes the
                        // list adapter throw.
                        nullableListOfStringAdapter.fromJson(reader)
                    }
                    conditions = rawConditions
                        ?.mapNotNull { SnowCondition.fromJsonString(it) }
                        ?: emptyList()
                    // Bit 29 is cleared even when every entry was dropped, so an empty list is
                    // passed rather than the default.
                    mask0 = mask0 and 0xDFFFFFFF.toInt()
                }
                30 -> {
                    assetPhotoUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xBFFFFFFF.toInt()
                }
                31 -> {
                    assetRawLogUrl = nullableStringAdapter.fromJson(reader)
                    // Bit 31 is the Int sign bit; 0x7FFFFFFF already fits in an Int, so no toInt()
                    // is needed, and the result is 0x7FFFFFFF when mask0 was -1.
                    mask0 = mask0 and 0x7FFFFFFF
                }
                32 -> {
                    assetCleanLogUrl = nullableStringAdapter.fromJson(reader)
                    // mask1 starts at parameter 32, so assetCleanLogUrl clears bit 0 of mask1.
                    mask1 = mask1 and 0xFFFFFFFE.toInt()
                }
                33 -> {
                    assetHeartrateLogUrl = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFFFD.toInt()
                }
                34 -> {
                    sourceDevice = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFFFB.toInt()
                }
                35 -> {
                    ignoredPhotos = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3 of mask1. Bit 4, for parameter 36 usedDefaultValue, and all
                    // higher bits are never cleared.
                    mask1 = mask1 and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name must be skipped
                    // before its value; the value is skipped whole, even when it is a nested
                    // object or array.
                    reader.skipName()
                    reader.skipValue()
                    hasUnknownValue = true
                }
            }
        }
        // Fails if the object is not properly closed, before any property is checked for absence.
        reader.endObject()

        // The fast path needs bits 2, 3, 4, 16, 17 and 25 to 31 of mask0 cleared and bits 0 to 3
        // of mask1 cleared; every other bit stays set, including 6 to 8 for recognised enums. For
        // example, a payload missing only "notes" leaves bit 28 set, giving 0x11FCFFE3, and takes
        // the reflective path; one missing only "ignored_photos" gives mask1 0xFFFFFFF8.
        if (mask0 == 0x01FCFFE3 && mask1 == 0xFFFFFFF0.toInt()) {
            // Every defaultable property was read, so no defaults are needed
            return ActivityResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                originDevice = originDevice ?: throw Util.missingProperty("originDevice", "origin_device", reader),
                version = version,
                resortIds = resortIds!!,
                resortNames = resortNames!!,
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
                forceReprocess = forceReprocess ?: throw Util.missingProperty("forceReprocess", "force_reprocess", reader),
                overrides = overrides,
                actions = actions!!,
                centerLat = centerLat ?: throw Util.missingProperty("centerLat", "center_lat", reader),
                centerLong = centerLong ?: throw Util.missingProperty("centerLong", "center_long", reader),
                distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
                peakAltitude = peakAltitude ?: throw Util.missingProperty("peakAltitude", "peak_altitude", reader),
                altitudeOffset = altitudeOffset,
                vertical = vertical ?: throw Util.missingProperty("vertical", "vertical", reader),
                topSpeed = topSpeed ?: throw Util.missingProperty("topSpeed", "top_speed", reader),
                trip = trip,
                rodeWith = rodeWith!!,
                friends = friends!!,
                notes = notes,
                conditions = conditions!!,
                assetPhotoUrl = assetPhotoUrl,
                assetRawLogUrl = assetRawLogUrl,
                assetCleanLogUrl = assetCleanLogUrl,
                assetHeartRateLogUrl = assetHeartrateLogUrl,
                sourceDevice = sourceDevice,
                ignoredPhotos = ignoredPhotos,
                usedDefaultValue = hasUnknownValue,
            )
        } else {
            // Reflection fallback for missing optional properties
            val types: Array<Class<*>?> = arrayOf(
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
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
                Boolean::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaObjectType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            // The constructor is looked up once per adapter instance and then reused for every
            // later reflective read.
            var cachedConstructor = constructorRef
            if (cachedConstructor == null) {
                // The array lists the 37 parameter types in declaration order, then two Int mask
                // slots and the marker. Primitive and boxed types must match the declaration
                // exactly, or getDeclaredConstructor throws NoSuchMethodException.
                cachedConstructor = ActivityResponse::class.java.getDeclaredConstructor(*types)
                constructorRef = cachedConstructor
            }
            // Required values are still checked with missingProperty. Defaultable values whose bit
            // is still set are passed as null and left to the constructor's defaults; the trailing
            // null fills the marker slot.
            return cachedConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                originDevice ?: throw Util.missingProperty("originDevice", "origin_device", reader),
                version,
                resortIds,
                resortNames,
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
                forceReprocess ?: throw Util.missingProperty("forceReprocess", "force_reprocess", reader),
                overrides,
                actions,
                centerLat ?: throw Util.missingProperty("centerLat", "center_lat", reader),
                centerLong ?: throw Util.missingProperty("centerLong", "center_long", reader),
                distance ?: throw Util.missingProperty("distance", "distance", reader),
                peakAltitude ?: throw Util.missingProperty("peakAltitude", "peak_altitude", reader),
                altitudeOffset,
                vertical ?: throw Util.missingProperty("vertical", "vertical", reader),
                topSpeed ?: throw Util.missingProperty("topSpeed", "top_speed", reader),
                trip,
                rodeWith,
                friends,
                notes,
                conditions,
                assetPhotoUrl,
                assetRawLogUrl,
                assetCleanLogUrl,
                assetHeartrateLogUrl,
                sourceDevice,
                ignoredPhotos,
                hasUnknownValue,
                mask0,
                mask1,
                null,
            )
        }
    }

    /**
     * Writes every property under the same key names that fromJson reads, in the order of the
     * options table.
     */
    override fun toJson(writer: JsonWriter, value_: ActivityResponse?) {
        // Writing a null value needs an adapter wrapped with nullSafe(); this adapter accepts only
        // non-null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable properties that are null are handed to the writer as nulls; whether a key with
        // a null value appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("origin_device")
        stringAdapter.toJson(writer, value_.originDevice)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("resort_ids")
        listOfStringAdapter.toJson(writer, value_.resortIds)
        writer.name("resort_names")
        listOfStringAdapter.toJson(writer, value_.resortNames)
        writer.name("timezone_offset")
        zoneOffsetAdapter.toJson(writer, value_.timezoneOffset)
        writer.name("equipment_type")
        // Enum fields are written as their jsonStringValue strings, which fromJson turns back
        // through fromJsonString.
        stringAdapter.toJson(writer, value_.equipmentType.jsonStringValue)
        writer.name("sport_type")
        stringAdapter.toJson(writer, value_.sportType.jsonStringValue)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source.jsonStringValue)
        writer.name("start")
        instantAdapter.toJson(writer, value_.start)
        writer.name("end")
        instantAdapter.toJson(writer, value_.end)
        writer.name("record_start")
        instantAdapter.toJson(writer, value_.recordStart)
        writer.name("record_end")
        instantAdapter.toJson(writer, value_.recordEnd)
        writer.name("favorite")
        booleanAdapter.toJson(writer, value_.favorite)
        writer.name("processed_by_build")
        intAdapter.toJson(writer, value_.processedByBuild)
        writer.name("force_reprocess")
        booleanAdapter.toJson(writer, value_.forceReprocess)
        writer.name("overrides")
        nullableStringAdapter.toJson(writer, value_.overrides)
        writer.name("actions")
        listOfActionResponseAdapter.toJson(writer, value_.actions)
        writer.name("center_lat")
        doubleAdapter.toJson(writer, value_.centerLat)
        writer.name("center_long")
        doubleAdapter.toJson(writer, value_.centerLong)
        writer.name("distance")
        doubleAdapter.toJson(writer, value_.distance)
        writer.name("peak_altitude")
        doubleAdapter.toJson(writer, value_.peakAltitude)
        writer.name("altitude_offset")
        nullableDoubleAdapter.toJson(writer, value_.altitudeOffset)
        writer.name("vertical")
        doubleAdapter.toJson(writer, value_.vertical)
        writer.name("top_speed")
        doubleAdapter.toJson(writer, value_.topSpeed)
        writer.name("trip")
        nullableStringAdapter.toJson(writer, value_.trip)
        writer.name("rode_with")
        // rodeWith uses the non-null list adapter, since the property is read as a non-null list,
        // with JSON null becoming an empty list.
        listOfStringAdapter.toJson(writer, value_.rodeWith)
        writer.name("friends")
        listOfOnlineFriendAdapter.toJson(writer, value_.friends)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("conditions")
        // conditions is written as one comma-joined string, not an array. An empty list gives "",
        // which fromJson splits into a single empty entry and keeps only if SnowCondition
        // recognises it.
        stringAdapter.toJson(writer, value_.conditions.joinToString(",") { it.jsonStringValue })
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
        // Closes the object opened above; each beginObject must be matched before the writer is
        // flushed or closed.
        writer.endObject()
    }
}
