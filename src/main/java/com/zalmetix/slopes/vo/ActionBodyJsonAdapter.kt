/*
 * Converts ActionBody values to and from JSON objects with snake_case keys, handing each property
 * value to an adapter obtained from the supplied Moshi instance. Reading walks the object once,
 * matches each key against a fixed option list and stores values in local nullable variables. A
 * bit mask records which of the two nullable properties, calories and trackIds, appeared. After
 * the object closes, a required property that never appeared raises a missing-property error. If
 * both nullable properties appeared, the primary constructor is called; otherwise a reflectively
 * found constructor that takes the mask is used and then cached. Writing emits every property in
 * the same fixed key order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import app.records.ActivityType2 as ActivityType
import app.records.TimeOfDay
import java.lang.reflect.Constructor
import java.time.Instant

/**
 * One instance can serve many reads and writes; the only state it changes after construction is
 * the cached constructor reference.
 */
class ActionBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ActionBody>() {

    /**
     * Each key's position here is the index that selectName returns, so the when branches in
     * fromJson depend on this exact order, and inserting or reordering a key shifts every later
     * branch. The order also follows the constructor parameter list below, which is why calories
     * at index 1 and track_ids at index 17 clear bits 1 and 17 of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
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
        "descent",
    )

    /**
     * Shared by every non-null Double property, not only average speed: distance, duration,
     * altitudes, coordinates, speeds, vertical, ascent and descent all go through it.
     */
    private val averageSpeedAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet<Annotation>(), "averageSpeed")

    /**
     * Looked up for the boxed Double type, and its result is stored without a null check, so
     * calories can end up null.
     */
    private val caloriesAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet<Annotation>(), "calories")

    /**
     * Also used for start, so both timestamps share one Instant representation in JSON.
     */
    private val endAdapter: JsonAdapter<Instant> =
        moshi.adapter(Instant::class.java, emptySet<Annotation>(), "end")

    /**
     * Reads number_of_type, which maps to a primitive Int parameter, so a null or missing value is
     * rejected.
     */
    private val numberOfTypeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet<Annotation>(), "numberOfType")

    private val timeOfDayAdapter: JsonAdapter<TimeOfDay> =
        moshi.adapter(TimeOfDay::class.java, emptySet<Annotation>(), "timeOfDay")

    /**
     * Reads the nested top speed location object; a JSON null for it is rejected.
     */
    private val topSpeedLocationAdapter: JsonAdapter<TopSpeedLocation> =
        moshi.adapter(TopSpeedLocation::class.java, emptySet<Annotation>(), "topSpeedLocation")

    /**
     * Handles a single String despite the plural name, and its result may be null.
     */
    private val trackIdsAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "trackIds")

    /**
     * Reads type into ActivityType2, imported in this file under the name ActivityType.
     */
    private val typeAdapter: JsonAdapter<ActivityType> =
        moshi.adapter(ActivityType::class.java, emptySet<Annotation>(), "type")

    // Synthetic constructor that applies the defaults for properties missing from the JSON
    @Volatile
    private var constructorRef: Constructor<ActionBody>? = null

    /**
     * Reads one JSON object and builds an ActionBody. A JSON null for a required property throws
     * as soon as it is read, while a missing required property is detected only after the whole
     * object has been consumed.
     */
    override fun fromJson(reader: JsonReader): ActionBody {
        // Fails if the next token does not start an object, so a top-level JSON null is not
        // accepted here.
        reader.beginObject()
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask0 = -1
        // Every property starts as null, so after the loop null means never seen for required
        // properties; for calories and trackIds the mask bit carries that meaning instead, because
        // null is a legitimate value for them.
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

        // Keys may come in any order, and a key repeated in the object overwrites the value read
        // earlier.
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are discarded together with their values, whatever their shape,
                    // so extra fields in the payload cause no error.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Required values are checked for JSON null right here, so a present-but-null
                    // field fails with an unexpected-null error rather than a missing-property
                    // one.
                    averageSpeed = averageSpeedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("averageSpeed", "average_speed", reader)
                }

                1 -> {
                    calories = caloriesAdapter.fromJson(reader)
                    // Clears bit 1 even when the JSON value is null, so an explicit null for
                    // calories is kept as null and not replaced by a default. Example: -1 is
                    // 0xffffffff, and masking it with 0xfffffffd gives 0xfffffffd.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    distance = averageSpeedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("distance", "distance", reader)
                }

                3 -> {
                    duration = averageSpeedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                }

                4 -> {
                    end =
                        endAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
                }

                5 -> {
                    maxAltitude = averageSpeedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("maxAltitude", "max_altitude", reader)
                }

                6 -> {
                    maxLat = averageSpeedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("maxLat", "max_lat", reader)
                }

                7 -> {
                    maxLong = averageSpeedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("maxLong", "max_long", reader)
                }

                8 -> {
                    minAltitude = averageSpeedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("minAltitude", "min_altitude", reader)
                }

                9 -> {
                    minLat = averageSpeedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("minLat", "min_lat", reader)
                }

                10 -> {
                    minLong = averageSpeedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("minLong", "min_long", reader)
                }

                11 -> {
                    minSpeed = averageSpeedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("minSpeed", "min_speed", reader)
                }

                12 -> {
                    numberOfType = numberOfTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("numberOfType", "number_of_type", reader)
                }

                13 -> {
                    // start reuses the Instant adapter that end uses.
                    start =
                        endAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("start", "start", reader)
                }

                14 -> {
                    timeOfDay =
                        timeOfDayAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timeOfDay", "time_of_day", reader)
                }

                15 -> {
                    topSpeed = averageSpeedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("topSpeed", "top_speed", reader)
                }

                16 -> {
                    topSpeedLocation = topSpeedLocationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("topSpeedLocation", "top_speed_location", reader)
                }

                17 -> {
                    trackIds = trackIdsAdapter.fromJson(reader)
                    // Clears bit 17 (value 0x20000). If calories was also seen, mask0 becomes
                    // 0xfffdfffd, the value tested after the loop.
                    mask0 = mask0 and 0xfffdffff.toInt()
                }

                18 -> {
                    type =
                        typeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }

                19 -> {
                    vertical = averageSpeedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vertical", "vertical", reader)
                }

                20 -> {
                    ascent = averageSpeedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ascent", "ascent", reader)
                }

                21 -> {
                    descent =
                        averageSpeedAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("descent", "descent", reader)
                }
            }
        }
        // Consumes the closing brace. All missing-property checks below run only after this, so
        // the error names the first absent required property in parameter order, not in JSON
        // order.
        reader.endObject()

        // Both defaulted properties were present, so the primary constructor can be used
        if (mask0 == 0xfffdfffd.toInt()) {
            // Each required local is unwrapped in parameter order, and the first null one raises a
            // missing-property error naming both the Kotlin property and its JSON key; calories
            // and trackIds pass through as read.
            return ActionBody(
                averageSpeed = averageSpeed
                    ?: throw Util.missingProperty("averageSpeed", "average_speed", reader),
                calories = calories,
                distance =
                    distance
                        ?: throw Util.missingProperty("distance", "distance", reader),
                duration =
                    duration
                        ?: throw Util.missingProperty("duration", "duration", reader),
                end =
                    end
                        ?: throw Util.missingProperty("end", "end", reader),
                maxAltitude =
                    maxAltitude
                        ?: throw Util.missingProperty("maxAltitude", "max_altitude", reader),
                maxLat =
                    maxLat
                        ?: throw Util.missingProperty("maxLat", "max_lat", reader),
                maxLong =
                    maxLong
                        ?: throw Util.missingProperty("maxLong", "max_long", reader),
                minAltitude =
                    minAltitude
                        ?: throw Util.missingProperty("minAltitude", "min_altitude", reader),
                minLat =
                    minLat
                        ?: throw Util.missingProperty("minLat", "min_lat", reader),
                minLong =
                    minLong
                        ?: throw Util.missingProperty("minLong", "min_long", reader),
                minSpeed =
                    minSpeed
                        ?: throw Util.missingProperty("minSpeed", "min_speed", reader),
                numberOfType =
                    numberOfType
                        ?: throw Util.missingProperty("numberOfType", "number_of_type", reader),
                start =
                    start
                        ?: throw Util.missingProperty("start", "start", reader),
                timeOfDay =
                    timeOfDay
                        ?: throw Util.missingProperty("timeOfDay", "time_of_day", reader),
                topSpeed =
                    topSpeed
                        ?: throw Util.missingProperty("topSpeed", "top_speed", reader),
                topSpeedLocation =
                    topSpeedLocation
                        ?: throw Util.missingProperty(
                            "topSpeedLocation",
                            "top_speed_location",
                            reader
                        ),
                trackIds = trackIds,
                type =
                    type
                        ?: throw Util.missingProperty("type", "type", reader),
                vertical =
                    vertical
                        ?: throw Util.missingProperty("vertical", "vertical", reader),
                ascent =
                    ascent
                        ?: throw Util.missingProperty("ascent", "ascent", reader),
                descent =
                    descent
                        ?: throw Util.missingProperty("descent", "descent", reader),
            )
        }

        // Reached when calories, trackIds or both were absent. The constructor looked up takes the
        // 22 property values, then an Int mask and a marker argument, and its types must line up
        // one-to-one with the arguments passed to newInstance below, with primitive types wherever
        // the property cannot be null. The first caller stores it in constructorRef; concurrent
        // first calls may each look it up, and the later write replaces the earlier.
        val localConstructor: Constructor<ActionBody> = this.constructorRef
            ?: ActionBody::class.java.getDeclaredConstructor(
                Double::class.javaPrimitiveType,
                Double::class.javaObjectType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Instant::class.java,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Instant::class.java,
                TimeOfDay::class.java,
                Double::class.javaPrimitiveType,
                TopSpeedLocation::class.java,
                String::class.java,
                ActivityType::class.java,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Passes mask0 so that each bit still set tells the constructor to use ActionBody's
        // default at that position. For example, if only trackIds appeared, mask0 is 0xfffdffff,
        // bit 1 is still set, and calories takes its default instead of the null passed here. The
        // trailing null fills the marker parameter. Exceptions thrown inside the constructor reach
        // the caller wrapped in InvocationTargetException, unlike the direct call above.
        return localConstructor.newInstance(
            averageSpeed ?: throw Util.missingProperty("averageSpeed", "average_speed", reader),
            calories,
            distance ?: throw Util.missingProperty("distance", "distance", reader),
            duration ?: throw Util.missingProperty("duration", "duration", reader),
            end ?: throw Util.missingProperty("end", "end", reader),
            maxAltitude ?: throw Util.missingProperty("maxAltitude", "max_altitude", reader),
            maxLat ?: throw Util.missingProperty("maxLat", "max_lat", reader),
            maxLong ?: throw Util.missingProperty("maxLong", "max_long", reader),
            minAltitude ?: throw Util.missingProperty("minAltitude", "min_altitude", reader),
            minLat ?: throw Util.missingProperty("minLat", "min_lat", reader),
            minLong ?: throw Util.missingProperty("minLong", "min_long", reader),
            minSpeed ?: throw Util.missingProperty("minSpeed", "min_speed", reader),
            numberOfType ?: throw Util.missingProperty("numberOfType", "number_of_type", reader),
            start ?: throw Util.missingProperty("start", "start", reader),
            timeOfDay ?: throw Util.missingProperty("timeOfDay", "time_of_day", reader),
            topSpeed ?: throw Util.missingProperty("topSpeed", "top_speed", reader),
            topSpeedLocation ?: throw Util.missingProperty("topSpeedLocation", "top_speed_location", reader),
            trackIds,
            type ?: throw Util.missingProperty("type", "type", reader),
            vertical ?: throw Util.missingProperty("vertical", "vertical", reader),
            ascent ?: throw Util.missingProperty("ascent", "ascent", reader),
            descent ?: throw Util.missingProperty("descent", "descent", reader),
            mask0,
            null
        )
    }

    /**
     * Writes one ActionBody as a JSON object holding every key from options in the same order,
     * including calories and track_ids whether or not they are null.
     */
    override fun toJson(writer: JsonWriter, value: ActionBody?) {
        if (value == null) {
            // A null value is refused rather than written as JSON null; callers that need nulls
            // wrap this adapter with nullSafe(), as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call below is followed by exactly one value write before the next name, which
        // the JsonWriter protocol requires.
        writer.beginObject()
        writer.name("average_speed")
        averageSpeedAdapter.toJson(writer, value.averageSpeed)
        writer.name("calories")
        caloriesAdapter.toJson(writer, value.calories)
        writer.name("distance")
        averageSpeedAdapter.toJson(writer, value.distance)
        writer.name("duration")
        averageSpeedAdapter.toJson(writer, value.duration)
        writer.name("end")
        endAdapter.toJson(writer, value.end)
        writer.name("max_altitude")
        averageSpeedAdapter.toJson(writer, value.maxAltitude)
        writer.name("max_lat")
        averageSpeedAdapter.toJson(writer, value.maxLat)
        writer.name("max_long")
        averageSpeedAdapter.toJson(writer, value.maxLong)
        writer.name("min_altitude")
        averageSpeedAdapter.toJson(writer, value.minAltitude)
        writer.name("min_lat")
        averageSpeedAdapter.toJson(writer, value.minLat)
        writer.name("min_long")
        averageSpeedAdapter.toJson(writer, value.minLong)
        writer.name("min_speed")
        averageSpeedAdapter.toJson(writer, value.minSpeed)
        writer.name("number_of_type")
        numberOfTypeAdapter.toJson(writer, value.numberOfType)
        writer.name("start")
        // start goes through the same Instant adapter as end, matching fromJson.
        endAdapter.toJson(writer, value.start)
        writer.name("time_of_day")
        timeOfDayAdapter.toJson(writer, value.timeOfDay)
        writer.name("top_speed")
        averageSpeedAdapter.toJson(writer, value.topSpeed)
        writer.name("top_speed_location")
        topSpeedLocationAdapter.toJson(writer, value.topSpeedLocation)
        writer.name("track_ids")
        // trackIds is passed as is, so a null value is handed to the String adapter rather than
        // skipped.
        trackIdsAdapter.toJson(writer, value.trackIds)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("vertical")
        averageSpeedAdapter.toJson(writer, value.vertical)
        writer.name("ascent")
        averageSpeedAdapter.toJson(writer, value.ascent)
        writer.name("descent")
        averageSpeedAdapter.toJson(writer, value.descent)
        // Closes the object; the written output is a complete JSON object only after this call.
        writer.endObject()
    }

    override fun toString(): String {
        // Returns a fixed label naming the target class, which is what appears when the adapter is
        // printed in logs or error messages.
        return "GeneratedJsonAdapter(ActionBody)"
    }
}
