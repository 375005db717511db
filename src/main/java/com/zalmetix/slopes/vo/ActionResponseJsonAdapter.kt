/*
 * Converts ActionResponse values to and from JSON objects whose keys are snake_case, using Moshi
 * for each field's value. Reading collects every key into a local variable, then builds the
 * object. A bit mask records which of the four nullable fields (calories, track_ids, ascent,
 * descent) actually appeared. If all four appeared, the plain constructor is used. Otherwise a
 * reflective constructor is looked up once, cached, and handed the mask so the absent fields take
 * their Kotlin default values. Writing emits all twenty-two keys in one fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant
import app.records.ActivityType2 as ActivityType
import app.records.TimeOfDay

class ActionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ActionResponse>() {

    /**
     * selectName returns a key's position in this list, so each position must stay in step with
     * the matching when branch in fromJson: average_speed is 0 and descent is 21. Reordering or
     * inserting a key here without renumbering the branches would store values in the wrong
     * fields.
     */
    private val options = JsonReader.Options.of(
        "average_speed",
        "calories",
        "distance",
        "duration",
        "end",
        "max_altitude",
        "max_lat",
        "max_long",
        "min_altitude",
        "min_lat",
        "min_long",
        "min_speed",
        "number_of_type",
        "start",
        "time_of_day",
        "top_speed",
        "top_speed_location",
        "track_ids",
        "type",
        "vertical",
        "ascent",
        "descent"
    )

    /**
     * This one non-null Double adapter reads and writes every required Double field, not only
     * averageSpeed. A JSON null for any of those fields reaches the elvis in its branch and throws
     * there.
     */
    private val averageSpeedAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "averageSpeed")
    /**
     * A nullable boxed Double adapter, shared by calories, ascent and descent, so an explicit JSON
     * null is accepted and stored as null.
     */
    private val caloriesAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "calories")
    /**
     * Serves both end and start.
     */
    private val endAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "end")
    private val numberOfTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "numberOfType")
    private val timeOfDayAdapter: JsonAdapter<TimeOfDay> = moshi.adapter(TimeOfDay::class.java, emptySet(), "timeOfDay")
    private val topSpeedLocationAdapter: JsonAdapter<TopSpeedLocation> = moshi.adapter(TopSpeedLocation::class.java, emptySet(), "topSpeedLocation")
    /**
     * Despite the plural key, track_ids is read and written as a single nullable String, not a
     * list.
     */
    private val trackIdsAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "trackIds")
    private val typeAdapter: JsonAdapter<ActivityType> = moshi.adapter(ActivityType::class.java, emptySet(), "type")

    /**
     * Starts null and is filled on the first read that lacks at least one nullable key. Volatile
     * makes the cached constructor visible to other threads. Two threads racing on first use may
     * each look it up, and the later write replaces the earlier one.
     */
    @Volatile
    private var constructorCache: Constructor<ActionResponse>? = null


    /**
     * Consumes exactly one JSON object. A required key that holds null throws unexpectedNull as
     * soon as it is read. A required key that never appears throws missingProperty after the
     * object ends. When a key repeats, its last value wins, because each branch simply reassigns
     * its variable.
     */
    override fun fromJson(reader: JsonReader): ActionResponse {
        var averageSpeed: Double? = null
        var calories: Double? = null
        var distance: Double? = null
        var duration: Double? = null
        var end: Instant? = null
        var maxAltitude: Double? = null
        var maxLat: Double? = null
        var maxLong: Double? = null
        var minAltitude: Double? = null
        var minLat: Double? = null
        var minLong: Double? = null
        var minSpeed: Double? = null
        var numberOfType: Int? = null
        var start: Instant? = null
        var timeOfDay: TimeOfDay? = null
        var topSpeed: Double? = null
        var topSpeedLocation: TopSpeedLocation? = null
        var trackIds: String? = null
        var type: ActivityType? = null
        var vertical: Double? = null
        var ascent: Double? = null
        var descent: Double? = null
        // All 32 bits start set. Reading calories, track_ids, ascent or descent clears the bit at
        // that parameter's constructor position: 1, 17, 20 or 21. A bit still set at the end marks
        // a parameter to take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options come back as -1 and are skipped together with their value.
            // Unknown fields are ignored rather than rejected.
            when (reader.selectName(options)) {
                0 -> {
                    averageSpeed = averageSpeedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "averageSpeed",
                        "average_speed",
                        reader
                    )
                }
                1 -> {
                    calories = caloriesAdapter.fromJson(reader)
                    // 0xfffffffd clears only bit 1, the calories position. It is cleared even when
                    // the JSON value is null, so an explicit null is kept instead of being
                    // replaced by the default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // Every required Double branch reuses the average speed adapter. Only the
                    // property and key names passed to unexpectedNull differ, and they make the
                    // error name the right field.
                    distance = averageSpeedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "distance",
                        "distance",
                        reader
                    )
                }
                3 -> {
                    duration = averageSpeedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "duration",
                        "duration",
                        reader
                    )
                }
                4 -> {
                    end = endAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "end",
                        "end",
                        reader
                    )
                }
                5 -> {
                    maxAltitude =
                        averageSpeedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "maxAltitude",
                            "max_altitude",
                            reader
                        )
                }
                6 -> maxLat = averageSpeedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "maxLat",
                    "max_lat",
                    reader
                )
                7 -> {
                    maxLong = averageSpeedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxLong",
                        "max_long",
                        reader
                    )
                }
                8 -> {
                    minAltitude = averageSpeedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "minAltitude",
                        "min_altitude",
                        reader
                    )
                }
                9 -> {
                    minLat = averageSpeedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "minLat",
                        "min_lat",
                        reader
                    )
                }
                10 -> {
                    minLong = averageSpeedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "minLong",
                        "min_long",
                        reader
                    )
                }
                11 -> {
                    minSpeed = averageSpeedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "minSpeed",
                        "min_speed",
                        reader
                    )
                }
                12 -> {
                    numberOfType = numberOfTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "numberOfType",
                        "number_of_type",
                        reader
                    )
                }
                13 -> {
                    // start uses the same Instant adapter as end.
                    start = endAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "start",
                        "start",
                        reader
                    )
                }
                14 -> {
                    timeOfDay =
                        timeOfDayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "timeOfDay",
                            "time_of_day",
                            reader
                        )
                }
                15 -> {
                    topSpeed = averageSpeedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "topSpeed",
                        "top_speed",
                        reader
                    )
                }
                16 -> {
                    topSpeedLocation =
                        topSpeedLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "topSpeedLocation",
                            "top_speed_location",
                            reader
                        )
                }
                17 -> {
                    trackIds = trackIdsAdapter.fromJson(reader)
                    // 0xfdffff with the top bits set clears bit 17, the trackIds parameter
                    // position.
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }
                19 -> {
                    vertical = averageSpeedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vertical",
                        "vertical",
                        reader
                    )
                }
                20 -> {
                    ascent = caloriesAdapter.fromJson(reader)
                    // Clears bit 20, the ascent position. Like calories, an explicit null still
                    // counts as present.
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    descent = caloriesAdapter.fromJson(reader)
                    // Clears bit 21, the descent position.
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                -1 -> {
                    // skipName must come before skipValue so that both the unrecognized key and
                    // its whole value, nested objects included, are consumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Must run before either constructor path, so a malformed or unterminated object fails
        // before any object is built.
        reader.endObject()
        // 0xffcdfffd is -1 with bits 1, 17, 20 and 21 cleared, which happens only when all four
        // nullable keys were seen. For example, if calories is absent, bit 1 stays set and mask0
        // is 0xffcdffff. That sends the read down the reflective path, where the set bit selects
        // the default for calories. Required fields are checked the same way on both paths.
        return if (mask0 == 0xffcdfffd.toInt()) {
            // Every parameter with a default value was read from the JSON, so the constructor
            // can be called directly.
            ActionResponse(
                averageSpeed = averageSpeed ?: throw Util.missingProperty(
                    "averageSpeed",
                    "average_speed",
                    reader
                ),
                calories = calories,
                distance = distance ?: throw Util.missingProperty(
                    "distance",
                    "distance",
                    reader
                ),
                duration = duration ?: throw Util.missingProperty(
                    "duration",
                    "duration",
                    reader
                ),
                end = end ?: throw Util.missingProperty("end", "end", reader),
                maxAltitude = maxAltitude ?: throw Util.missingProperty(
                    "maxAltitude",
                    "max_altitude",
                    reader
                ),
                maxLat = maxLat ?: throw Util.missingProperty("maxLat", "max_lat", reader),
                maxLong = maxLong ?: throw Util.missingProperty(
                    "maxLong",
                    "max_long",
                    reader
                ),
                minAltitude = minAltitude ?: throw Util.missingProperty(
                    "minAltitude",
                    "min_altitude",
                    reader
                ),
                minLat = minLat ?: throw Util.missingProperty("minLat", "min_lat", reader),
                minLong = minLong ?: throw Util.missingProperty(
                    "minLong",
                    "min_long",
                    reader
                ),
                minSpeed = minSpeed ?: throw Util.missingProperty(
                    "minSpeed",
                    "min_speed",
                    reader
                ),
                numberOfType = numberOfType ?: throw Util.missingProperty(
                    "numberOfType",
                    "number_of_type",
                    reader
                ),
                start = start ?: throw Util.missingProperty("start", "start", reader),
                timeOfDay = timeOfDay ?: throw Util.missingProperty(
                    "timeOfDay",
                    "time_of_day",
                    reader
                ),
                topSpeed = topSpeed ?: throw Util.missingProperty(
                    "topSpeed",
                    "top_speed",
                    reader
                ),
                topSpeedLocation = topSpeedLocation ?: throw Util.missingProperty(
                    "topSpeedLocation",
                    "top_speed_location",
                    reader
                ),
                trackIds = trackIds,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                vertical = vertical ?: throw Util.missingProperty(
                    "vertical",
                    "vertical",
                    reader
                ),
                ascent = ascent,
                descent = descent
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val constructorCache = constructorCache ?: ActionResponse::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType, Double::class.javaObjectType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Instant::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Instant::class.java, TimeOfDay::class.java, Double::class.javaPrimitiveType, TopSpeedLocation::class.java, String::class.java, ActivityType::class.java, Double::class.javaPrimitiveType, Double::class.javaObjectType, Double::class.javaObjectType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stores the looked-up constructor so that later reads missing a nullable key skip
                // the getDeclaredConstructor search. The parameter type list must match
                // ActionResponse's constructor exactly: the twenty-two field types in declaration
                // order, then a boolean, the int mask and the marker type. Otherwise the lookup
                // throws NoSuchMethodException.
                this.constructorCache = it
            }
            // Arguments go in the same order as the looked-up parameter types. The required
            // Doubles and the Int are unboxed by reflection into primitive parameters. The
            // trailing false fills the boolean parameter and is never taken from JSON. mask0 tells
            // the constructor which parameters get defaults, and the final null fills the marker
            // slot. Reflection wraps any exception from the constructor in
            // InvocationTargetException.
            constructorCache.newInstance(
                averageSpeed ?: throw Util.missingProperty("averageSpeed", "average_speed", reader),
                calories,
                distance ?: throw Util.missingProperty("distance", "distance", reader),
                duration ?: throw Util.missingProperty("duration", "duration", reader),
                end ?: throw Util.missingProperty("end", "end", reader),
                maxAltitude ?: throw Util.missingProperty(
                    "maxAltitude",
                    "max_altitude",
                    reader
                ),
                maxLat ?: throw Util.missingProperty("maxLat", "max_lat", reader),
                maxLong ?: throw Util.missingProperty("maxLong", "max_long", reader),
                minAltitude ?: throw Util.missingProperty(
                    "minAltitude",
                    "min_altitude",
                    reader
                ),
                minLat ?: throw Util.missingProperty("minLat", "min_lat", reader),
                minLong ?: throw Util.missingProperty("minLong", "min_long", reader),
                minSpeed ?: throw Util.missingProperty("minSpeed", "min_speed", reader),
                numberOfType ?: throw Util.missingProperty(
                    "numberOfType",
                    "number_of_type",
                    reader
                ),
                start ?: throw Util.missingProperty("start", "start", reader),
                timeOfDay ?: throw Util.missingProperty("timeOfDay", "time_of_day", reader),
                topSpeed ?: throw Util.missingProperty("topSpeed", "top_speed", reader),
                topSpeedLocation ?: throw Util.missingProperty(
                    "topSpeedLocation",
                    "top_speed_location",
                    reader
                ),
                trackIds,
                type ?: throw Util.missingProperty("type", "type", reader),
                vertical ?: throw Util.missingProperty("vertical", "vertical", reader),
                ascent,
                descent,
                false,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every key in the same order as options, each value through the adapter for that
     * field. A null ActionResponse is rejected outright. Callers that need to write null must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ActionResponse?) {
        // The exception message names nullSafe() as the way to write null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether a null calories, track_ids, ascent or descent is written as a null or dropped
        // with its key depends on the writer's serializeNulls setting. The required fields are
        // never null here.
        writer.beginObject()
        writer.name("average_speed")
        averageSpeedAdapter.toJson(writer, value_.averageSpeed)
        writer.name("calories")
        caloriesAdapter.toJson(writer, value_.calories)
        writer.name("distance")
        averageSpeedAdapter.toJson(writer, value_.distance)
        writer.name("duration")
        averageSpeedAdapter.toJson(writer, value_.duration)
        writer.name("end")
        endAdapter.toJson(writer, value_.end)
        writer.name("max_altitude")
        averageSpeedAdapter.toJson(writer, value_.maxAltitude)
        writer.name("max_lat")
        averageSpeedAdapter.toJson(writer, value_.maxLat)
        writer.name("max_long")
        averageSpeedAdapter.toJson(writer, value_.maxLong)
        writer.name("min_altitude")
        averageSpeedAdapter.toJson(writer, value_.minAltitude)
        writer.name("min_lat")
        averageSpeedAdapter.toJson(writer, value_.minLat)
        writer.name("min_long")
        averageSpeedAdapter.toJson(writer, value_.minLong)
        writer.name("min_speed")
        averageSpeedAdapter.toJson(writer, value_.minSpeed)
        writer.name("number_of_type")
        numberOfTypeAdapter.toJson(writer, value_.numberOfType)
        writer.name("start")
        endAdapter.toJson(writer, value_.start)
        writer.name("time_of_day")
        timeOfDayAdapter.toJson(writer, value_.timeOfDay)
        writer.name("top_speed")
        averageSpeedAdapter.toJson(writer, value_.topSpeed)
        writer.name("top_speed_location")
        topSpeedLocationAdapter.toJson(writer, value_.topSpeedLocation)
        writer.name("track_ids")
        trackIdsAdapter.toJson(writer, value_.trackIds)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("vertical")
        averageSpeedAdapter.toJson(writer, value_.vertical)
        writer.name("ascent")
        caloriesAdapter.toJson(writer, value_.ascent)
        writer.name("descent")
        caloriesAdapter.toJson(writer, value_.descent)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming ActionResponse, for use in debugging and error messages. The
     * capacity of 36 is sized to that string, so changing the text only affects buffer growth, not
     * the result.
     */
    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("ActionResponse").append(')')
        }
    }
}
