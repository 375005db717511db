/*
 * Converts ActivityPatchData to and from a flat JSON object whose snake_case keys are listed once
 * in options. Decoding fills one nullable local per key and clears one bit per key read in two Int
 * masks. If every key was present, it calls the constructor directly. Otherwise it passes the
 * masks to a constructor found by reflection, so Kotlin defaults fill the missing parameters.
 * Encoding writes all keys in a fixed order through the same child adapters, which are resolved
 * from the Moshi instance once, at construction.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.Types
import jsonutil.JsonUtil
import app.records.SportType as Sport
import app.records.SportType2 as EquipmentType
import app.records.TrackSource
import java.lang.reflect.Constructor
import java.time.Instant
import java.time.ZoneOffset

/**
 * Each instance holds its child adapters and a lazily found constructor, so one adapter per Moshi
 * instance can serve any number of calls; the child adapters are fixed when this constructor runs.
 */
class ActivityPatchDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityPatchData>() {
    /**
     * The position of each key here is a contract shared by four places: the index selectName
     * returns, the when branch, the mask bit, and the argument position in both constructor calls.
     * For example, "source" sits at index 7, goes to branch 7, clears bit 128 of mask0 and is
     * argument 7. Reordering this list without changing the other three misassigns fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("origin_device", "version", "resort_ids",
            "resort_names", "timezone_offset", "equipment_type", "sport_type", "source", "start",
            "end", "record_start", "record_end", "favorite", "processed_by_build",
            "force_reprocess", "overrides", "actions", "center_lat", "center_long", "distance",
            "peak_altitude", "altitude_offset", "vertical", "ascent", "descent", "top_speed",
            "trip", "rode_with", "friends", "notes", "conditions", "asset_photo_url",
            "asset_rawlog_url", "asset_cleanlog_url", "asset_rawlog_experimental_url",
            "asset_heartrate_url", "source_device", "ignored_photos")

    /**
     * One adapter serves every plain string key, from origin_device to ignored_photos; the name
     * argument does not tie it to originDevice.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "originDevice")

    /**
     * The List<String> type is built with Types.newParameterizedType because the element type
     * cannot be read from an erased List class; resort_ids, resort_names, rode_with and conditions
     * all share this adapter.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "resortIds")

    /**
     * The JSON form of timezone_offset is decided by whichever ZoneOffset adapter this Moshi
     * instance returns, not by this class.
     */
    private val zoneOffsetAdapter: JsonAdapter<ZoneOffset> = moshi.adapter(ZoneOffset::class.java,
            emptySet(), "timezoneOffset")

    private val equipmentTypeAdapter: JsonAdapter<EquipmentType> =
            moshi.adapter(EquipmentType::class.java, emptySet(), "equipmentType")

    private val sportTypeAdapter: JsonAdapter<Sport> = moshi.adapter(Sport::class.java,
            emptySet(), "sportType")

    private val sourceAdapter: JsonAdapter<TrackSource> = moshi.adapter(TrackSource::class.java,
            emptySet(), "source")

    /**
     * All four timestamps (start, end, record_start, record_end) share this adapter, so their JSON
     * form is whatever the Moshi instance supplies for Instant.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
            "start")

    /**
     * javaObjectType asks for the boxed java.lang.Boolean, which matches the nullable Boolean?
     * locals; favorite and force_reprocess share it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "favorite")

    /**
     * Boxed Integer for the nullable processed_by_build value.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "processedByBuild")

    private val actionResponseListAdapter: JsonAdapter<List<ActionResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ActionResponse::class.java), emptySet(), "actions")

    /**
     * Boxed Double shared by the nine numeric keys from center_lat through top_speed.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType, emptySet(),
        "centerLat")

    /**
     * Element decoding of OnlineFriend is delegated to whatever adapter Moshi returns for that
     * class.
     */
    private val onlineFriendListAdapter: JsonAdapter<List<OnlineFriend>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OnlineFriend::class.java), emptySet(), "friends")

    /**
     * Found on the first decode that lacks a key, then reused. Volatile makes a stored constructor
     * visible to other threads. Two threads may race and both look it up, but both get the same
     * constructor.
     */
    @Volatile
    private var cachedConstructor: Constructor<ActivityPatchData>? = null

    /**
     * Reads one JSON object into ActivityPatchData. Each matched key replaces its local and clears
     * its mask bit, and unknown keys are skipped. After the object closes, the masks decide
     * whether the plain constructor can be used or whether the constructor with default parameters
     * must be used.
     */
    override fun fromJson(reader: JsonReader): ActivityPatchData {
        var originDevice: String? = null
        var version: String? = null
        var resortIds: List<String>? = null
        var resortNames: List<String>? = null
        var timezoneOffset: ZoneOffset? = null
        var equipmentType: EquipmentType? = null
        var sportType: Sport? = null
        var source: TrackSource? = null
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
        var ascent: Double? = null
        var descent: Double? = null
        var topSpeed: Double? = null
        var trip: String? = null
        var rodeWith: List<String>? = null
        var friends: List<OnlineFriend>? = null
        var notes: String? = null
        var conditions: List<String>? = null
        var assetPhotoUrl: String? = null
        var assetRawLogUrl: String? = null
        var assetCleanLogUrl: String? = null
        var assetRawlogExperimentalUrl: String? = null
        var assetHeartRateLogUrl: String? = null
        var sourceDevice: String? = null
        var ignoredPhotos: String? = null
        // A cleared bit marks a parameter read from JSON; set bits fall back to the constructor defaults.
        var mask0 = -1
        // Covers keys 32 to 37 in bits 0 to 5. Higher bits are never cleared here, including bit
        // 6, which belongs to the 39th constructor parameter, so that parameter always takes its
        // Kotlin default.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next name against the prepared options and returns its
            // index, or -1 when the name is not among them.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key. Unknown keys are therefore ignored instead of raising an error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The bit is cleared whatever the adapter returns, so a value read as null
                    // still replaces the constructor default with null. A repeated key simply
                    // overwrites the earlier value.
                    originDevice = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    version = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    resortIds = listOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    resortNames = listOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    timezoneOffset = zoneOffsetAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    equipmentType = equipmentTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    sportType = sportTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    source = sourceAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    start = instantAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    end = instantAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    recordStart = instantAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    recordEnd = instantAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    favorite = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    processedByBuild = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    forceReprocess = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    overrides = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    actions = actionResponseListAdapter.fromJson(reader)
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    centerLat = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    centerLong = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 262144.inv()
                }
                19 -> {
                    distance = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 524288.inv()
                }
                20 -> {
                    peakAltitude = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 1048576.inv()
                }
                21 -> {
                    altitudeOffset = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2097152.inv()
                }
                22 -> {
                    vertical = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 4194304.inv()
                }
                23 -> {
                    ascent = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 8388608.inv()
                }
                24 -> {
                    descent = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 16777216.inv()
                }
                25 -> {
                    topSpeed = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 33554432.inv()
                }
                26 -> {
                    trip = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 67108864.inv()
                }
                27 -> {
                    rodeWith = listOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 134217728.inv()
                }
                28 -> {
                    friends = onlineFriendListAdapter.fromJson(reader)
                    mask0 = mask0 and 268435456.inv()
                }
                29 -> {
                    notes = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 536870912.inv()
                }
                30 -> {
                    conditions = listOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1073741824.inv()
                }
                31 -> {
                    assetPhotoUrl = stringAdapter.fromJson(reader)
                    // Int.MIN_VALUE.inv() is 0x7FFFFFFF, which clears the sign bit, the 32nd flag.
                    // Once all of keys 0 to 31 are read, mask0 is exactly 0.
                    mask0 = mask0 and Int.MIN_VALUE.inv()
                }
                32 -> {
                    assetRawLogUrl = stringAdapter.fromJson(reader)
                    // Index 32 is past the 32 bits of mask0, so the flags continue in mask1 from
                    // bit 0 (index 32 is bit 0, and index 37 is bit 5, value 32).
                    mask1 = mask1 and 1.inv()
                }
                33 -> {
                    assetCleanLogUrl = stringAdapter.fromJson(reader)
                    mask1 = mask1 and 2.inv()
                }
                34 -> {
                    assetRawlogExperimentalUrl = stringAdapter.fromJson(reader)
                    mask1 = mask1 and 4.inv()
                }
                35 -> {
                    assetHeartRateLogUrl = stringAdapter.fromJson(reader)
                    mask1 = mask1 and 8.inv()
                }
                36 -> {
                    sourceDevice = stringAdapter.fromJson(reader)
                    mask1 = mask1 and 16.inv()
                }
                37 -> {
                    ignoredPhotos = stringAdapter.fromJson(reader)
                    mask1 = mask1 and 32.inv()
                }
            }
        }
        // Consumes the closing brace, so the reader is left after this object for any enclosing
        // adapter.
        reader.endObject()
        // The fast path needs every known key to have been seen. mask0 must be 0, and mask1 must
        // equal -64, which is binary ...11000000 with bits 0 to 5 cleared. If only ignored_photos
        // is absent, bit 5 stays set, mask1 is -32, and decoding falls through to the reflective
        // path.
        if (mask0 == 0 && mask1 == -64) {
            // Passing all 38 read values by name skips reflection; the 39th parameter is left out,
            // so it takes its declared default.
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
                ascent = ascent,
                descent = descent,
                topSpeed = topSpeed,
                trip = trip,
                rodeWith = rodeWith,
                friends = friends,
                notes = notes,
                conditions = conditions,
                assetPhotoUrl = assetPhotoUrl,
                assetRawLogUrl = assetRawLogUrl,
                assetCleanLogUrl = assetCleanLogUrl,
                assetRawlogExperimentalUrl = assetRawlogExperimentalUrl,
                assetHeartRateLogUrl = assetHeartRateLogUrl,
                sourceDevice = sourceDevice,
                ignoredPhotos = ignoredPhotos
            )
        }
        // Elvis with run performs the reflective lookup only while the cache is empty, then stores
        // the result through also.
        val localConstructor = cachedConstructor ?: run {
            // The parameter list must match the constructor Kotlin emits for default arguments:
            // the 38 property types (boxed where nullable), a primitive boolean for the 39th
            // parameter, two Int masks, and the class from JsonUtil.DEFAULT_CONSTRUCTOR_MARKER. If
            // ActivityPatchData's parameters change and this list is not updated,
            // getDeclaredConstructor throws NoSuchMethodException on the first decode that lacks a
            // key.
            ActivityPatchData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                List::class.java, List::class.java, ZoneOffset::class.java, EquipmentType::class.java,
                Sport::class.java, TrackSource::class.java, Instant::class.java, Instant::class.java,
                Instant::class.java, Instant::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType,
                Boolean::class.javaObjectType, String::class.java, List::class.java, Double::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                String::class.java, List::class.java, List::class.java, String::class.java,
                List::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                .also { cachedConstructor = it }
        }
        // Arguments follow the options order, then the masks. A set bit makes the constructor
        // ignore the passed value and use the default instead. For example, for {"favorite":
        // true}, mask0 is -1 and not 4096, which is -4097, so only favorite is taken from JSON.
        // The false at slot 38 is ignored because bit 6 of mask1 stays set. Exceptions thrown
        // inside the constructor arrive wrapped in InvocationTargetException.
        return localConstructor.newInstance(
            originDevice,  // 0
            version,  // 1
            resortIds,  // 2
            resortNames,  // 3
            timezoneOffset,  // 4
            equipmentType,  // 5
            sportType,  // 6
            source,  // 7
            start,  // 8
            end,  // 9
            recordStart,  // 10
            recordEnd,  // 11
            favorite,  // 12
            processedByBuild,  // 13
            forceReprocess,  // 14
            overrides,  // 15
            actions,  // 16
            centerLat,  // 17
            centerLong,  // 18
            distance,  // 19
            peakAltitude,  // 20
            altitudeOffset,  // 21
            vertical,  // 22
            ascent,  // 23
            descent,  // 24
            topSpeed,  // 25
            trip,  // 26
            rodeWith,  // 27
            friends,  // 28
            notes,  // 29
            conditions,  // 30
            assetPhotoUrl,  // 31
            assetRawLogUrl,  // 32
            assetCleanLogUrl,  // 33
            assetRawlogExperimentalUrl,  // 34
            assetHeartRateLogUrl,  // 35
            sourceDevice,  // 36
            ignoredPhotos,  // 37
            false,  // 38
            mask0,  // 39
            mask1,  // 40
            null // 41
        )
    }

    /**
     * Writes one JSON object with every key in the same order as options, whichever properties are
     * null. Each value goes through the same child adapter used for reading it.
     */
    override fun toJson(writer: JsonWriter, value_: ActivityPatchData?) {
        // A null top-level value is rejected here. Nullable call sites are expected to use
        // nullSafe(), which handles null before this method is called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // These key literals repeat the strings in options; renaming a key in one place and not
        // the other makes encoded output unreadable by fromJson.
        writer.name("origin_device")
        stringAdapter.toJson(writer, value_.originDevice)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("resort_ids")
        listOfStringAdapter.toJson(writer, value_.resortIds)
        writer.name("resort_names")
        listOfStringAdapter.toJson(writer, value_.resortNames)
        writer.name("timezone_offset")
        // Serialized by the ZoneOffset adapter from the Moshi instance, so the round trip depends
        // on that adapter reading back what it writes.
        zoneOffsetAdapter.toJson(writer, value_.timezoneOffset)
        writer.name("equipment_type")
        equipmentTypeAdapter.toJson(writer, value_.equipmentType)
        writer.name("sport_type")
        sportTypeAdapter.toJson(writer, value_.sportType)
        writer.name("source")
        sourceAdapter.toJson(writer, value_.source)
        writer.name("start")
        // All four Instant fields go through instantAdapter, matching how fromJson reads them.
        instantAdapter.toJson(writer, value_.start)
        writer.name("end")
        instantAdapter.toJson(writer, value_.end)
        writer.name("record_start")
        instantAdapter.toJson(writer, value_.recordStart)
        writer.name("record_end")
        instantAdapter.toJson(writer, value_.recordEnd)
        writer.name("favorite")
        // favorite and force_reprocess both go through the boxed Boolean adapter, so a null
        // property is passed to it unchanged.
        booleanAdapter.toJson(writer, value_.favorite)
        writer.name("processed_by_build")
        integerAdapter.toJson(writer, value_.processedByBuild)
        writer.name("force_reprocess")
        booleanAdapter.toJson(writer, value_.forceReprocess)
        writer.name("overrides")
        stringAdapter.toJson(writer, value_.overrides)
        writer.name("actions")
        // The list adapter encodes each ActionResponse with the element adapter Moshi provided at
        // construction.
        actionResponseListAdapter.toJson(writer, value_.actions)
        writer.name("center_lat")

        // From here to top_speed, the nine numeric properties share doubleAdapter, mirroring
        // branches 17 to 25 of fromJson.
        doubleAdapter.toJson(writer, value_.centerLat)
        writer.name("center_long")
        doubleAdapter.toJson(writer, value_.centerLong)
        writer.name("distance")
        doubleAdapter.toJson(writer, value_.distance)
        writer.name("peak_altitude")
        doubleAdapter.toJson(writer, value_.peakAltitude)
        writer.name("altitude_offset")
        doubleAdapter.toJson(writer, value_.altitudeOffset)
        writer.name("vertical")
        doubleAdapter.toJson(writer, value_.vertical)
        writer.name("ascent")
        doubleAdapter.toJson(writer, value_.ascent)
        writer.name("descent")
        doubleAdapter.toJson(writer, value_.descent)
        writer.name("top_speed")
        doubleAdapter.toJson(writer, value_.topSpeed)
        writer.name("trip")
        stringAdapter.toJson(writer, value_.trip)
        writer.name("rode_with")
        listOfStringAdapter.toJson(writer, value_.rodeWith)
        writer.name("friends")
        // friends is the only key encoded with the OnlineFriend list adapter.
        onlineFriendListAdapter.toJson(writer, value_.friends)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.name("conditions")
        listOfStringAdapter.toJson(writer, value_.conditions)
        writer.name("asset_photo_url")
        // The asset keys must keep their exact spellings, such as asset_heartrate_url for
        // assetHeartRateLogUrl, to match options.
        stringAdapter.toJson(writer, value_.assetPhotoUrl)
        writer.name("asset_rawlog_url")
        stringAdapter.toJson(writer, value_.assetRawLogUrl)
        writer.name("asset_cleanlog_url")
        stringAdapter.toJson(writer, value_.assetCleanLogUrl)
        writer.name("asset_rawlog_experimental_url")
        stringAdapter.toJson(writer, value_.assetRawlogExperimentalUrl)
        writer.name("asset_heartrate_url")
        stringAdapter.toJson(writer, value_.assetHeartRateLogUrl)
        writer.name("source_device")
        stringAdapter.toJson(writer, value_.sourceDevice)
        writer.name("ignored_photos")
        stringAdapter.toJson(writer, value_.ignoredPhotos)
        // Closes the object opened at the start; every name written above needs its value before
        // this call.
        writer.endObject()
    }

    /**
     * Fixed label that identifies this adapter and its target class when adapters are printed or
     * logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ActivityPatchData)"
}
