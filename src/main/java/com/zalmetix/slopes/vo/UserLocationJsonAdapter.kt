/*
 * Converts UserLocation to and from JSON with Moshi, delegating each property to an adapter looked
 * up once at construction. Reading gathers fields into nullable locals in whatever order the keys
 * arrive, then builds the object, failing on a missing or null required field. Writing emits all
 * six keys in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

class UserLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserLocation>() {
    /**
     * Order matters here: selectName returns 0 for "coordinate" through 5 for "id", and the when
     * branches in fromJson rely on exactly these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coordinate", "ele", "seenAt", "heading",
            "state", "id")

    private val coordinateAdapter: JsonAdapter<LocationCoordinate2D> =
            moshi.adapter<LocationCoordinate2D>(LocationCoordinate2D::class.java, emptySet(),
            "coordinate")

    private val elevationAdapter: JsonAdapter<Double> =
            moshi.adapter<Double>(Double::class.javaPrimitiveType!!, emptySet(), "elevation")

    private val seenAtAdapter: JsonAdapter<Instant> = moshi.adapter<Instant>(Instant::class.java,
            emptySet(), "seenAt")

    /**
     * Boxed Double type, unlike elevationAdapter's primitive one, so that a JSON null heading can
     * be read as a Kotlin null.
     */
    private val courseAdapter: JsonAdapter<Double?> =
            moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "course")

    private val stateAdapter: JsonAdapter<UserLocation.RecordingState?> =
            moshi.adapter<UserLocation.RecordingState?>(UserLocation.RecordingState::class.java,
            emptySet(), "state")

    private val userIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "userId")

    override fun fromJson(reader: JsonReader): UserLocation {
        var coordinate: LocationCoordinate2D? = null
        var elevation: Double? = null
        var seenAt: Instant? = null
        var course: Double? = null
        var state: UserLocation.RecordingState? = null
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    coordinate =
                            coordinateAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("coordinate", "coordinate", reader)
                }
                1 -> {
                    elevation = elevationAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("elevation", "ele", reader)
                }
                2 -> {
                    seenAt = seenAtAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("seenAt", "seenAt", reader)
                }
                // Optional fields: a null value or an absent key leaves these null with no error.
                3 -> course = courseAdapter.fromJson(reader)
                4 -> state = stateAdapter.fromJson(reader)
                5 -> {
                    userId = userIdAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("userId", "id", reader)
                }
                -1 -> {
                    // For an unknown key selectName returns -1 without consuming the name, so both
                    // the name and its value must be skipped before the loop continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after the whole object is read. For example,
        // input with coordinate, ele, seenAt and id but no heading or state yields course and
        // state as null, while a missing id throws.
        var result = UserLocation(
                coordinate = if (coordinate != null) coordinate else throw
                        Util.missingProperty("coordinate", "coordinate", reader),
                elevation = if (elevation != null) elevation else throw
                        Util.missingProperty("elevation", "ele", reader),
                seenAt = if (seenAt != null) seenAt else throw
                        Util.missingProperty("seenAt", "seenAt", reader),
                course = course,
                state = state,
                userId = if (userId != null) userId else throw Util.missingProperty("userId", "id", reader)
                )
        return result
    }

    /**
     * Null heading and state are passed through, and whether their keys then appear depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UserLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coordinate")
        coordinateAdapter.toJson(writer, value_.coordinate)
        writer.name("ele")
        elevationAdapter.toJson(writer, value_.elevation)
        writer.name("seenAt")
        seenAtAdapter.toJson(writer, value_.seenAt)
        writer.name("heading")
        courseAdapter.toJson(writer, value_.course)
        writer.name("state")
        stateAdapter.toJson(writer, value_.state)
        writer.name("id")
        userIdAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length of "GeneratedJsonAdapter(UserLocation)": 21 + 12 + 1
     * characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("UserLocation").append(')')
    }
}
