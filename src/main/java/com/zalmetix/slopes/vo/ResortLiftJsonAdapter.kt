/*
 * Converts ResortLift to and from a JSON object. fromJson accepts keys in any order and skips
 * unknown ones. It throws on a null or missing id, name, type, start or end, while capacity and
 * pivots may be null. Whether pivots was read chooses how the lift is built: with the plain
 * constructor, or with Kotlin's defaults constructor, which is found by reflection, cached and
 * given a bitmask. toJson emits the seven properties in a fixed order.
 */
package com.zalmetix.slopes.vo

import app.records.LiftType
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResortLiftJsonAdapter(moshi: Moshi) : JsonAdapter<ResortLift>() {
    @Volatile
    private var constructor: Constructor<ResortLift>? = null
    /**
     * selectName returns a key's index in this list, so this order must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "type", "capacity", "start", "end", "pivots"
    )

    /**
     * One String adapter serves both id and name, and the last argument only labels the property
     * in Moshi's error messages.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val typeAdapter = moshi.adapter<LiftType>(LiftType::class.java, emptySet(), "type")
    /**
     * Requests the boxed Integer type so that capacity can stay null.
     */
    private val capacityAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "capacity")
    private val locationAdapter = moshi.adapter<LocationCoordinate2D>(LocationCoordinate2D::class.java, emptySet(), "start")
    private val pivotsAdapter = moshi.adapter<List<LocationCoordinate2D>?>(Types.newParameterizedType(List::class.java, LocationCoordinate2D::class.java), emptySet(), "pivots")

    override fun fromJson(reader: JsonReader): ResortLift? {
        reader.beginObject()

        var id: String? = null
        var name: String? = null
        var type: LiftType? = null
        var capacity: Int? = null
        var start: LocationCoordinate2D? = null
        var end: LocationCoordinate2D? = null
        var pivots: List<LocationCoordinate2D>? = null

        // All bits are set, so every parameter starts out as defaulted. Only pivots (bit 6, value
        // 64) has a default, so the mask ends as either -1 or -65.
        var mask = -1
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a JSON null for a required key
            // throws at once, before the object is finished.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) throw Util.unexpectedNull("type", "type", reader)
                }
                // capacity has no null check, so a null or absent value leaves it null.
                3 -> capacity = capacityAdapter.fromJson(reader)
                4 -> {
                    start = locationAdapter.fromJson(reader)
                    if (start == null) throw Util.unexpectedNull("start", "start", reader)
                }
                5 -> {
                    end = locationAdapter.fromJson(reader)
                    if (end == null) throw Util.unexpectedNull("end", "end", reader)
                }
                6 -> {
                    // Clearing the pivots bit tells the defaults constructor the value was read
                    pivots = pivotsAdapter.fromJson(reader); mask = -65
                }
                -1 -> {
                    // Both the name and the value of an unknown key are consumed so the loop can
                    // move on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -65 means pivots was read, so no default is needed and the ordinary
        // constructor is called once the required values are checked.
        if (mask == -65) {
            if (id == null) throw Util.missingProperty("id", "id", reader)
            if (name == null) throw Util.missingProperty("name", "name", reader)
            if (type == null) throw Util.missingProperty("type", "type", reader)
            if (start == null) throw Util.missingProperty("start", "start", reader)
            if (end == null) throw Util.missingProperty("end", "end", reader)
            return ResortLift(id, name, type, capacity, start, end, pivots)
        } else {
            var localConstructor = constructor
            if (localConstructor == null) {
                // Kotlin's defaults constructor takes the seven properties, then the int mask,
                // then a marker, so this list must follow the primary constructor's parameter
                // types in order.
                localConstructor = ResortLift::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    LiftType::class.java,
                    Int::class.javaObjectType,
                    LocationCoordinate2D::class.java,
                    LocationCoordinate2D::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructor = it }
            }
            // Missing required keys still fail on this path, because none of them has a default.
            if (id == null) throw Util.missingProperty(
                "id", "id", reader
            )
            if (name == null) throw Util.missingProperty("name", "name", reader)
            if (type == null) throw Util.missingProperty("type", "type", reader)
            if (start == null) throw Util.missingProperty("start", "start", reader)
            if (end == null) throw Util.missingProperty("end", "end", reader)
            // With mask -1, bit 6 is set, so the constructor ignores the pivots argument and
            // applies the default null; the trailing null fills the marker slot.
            return localConstructor.newInstance(id, name, type, capacity, start, end, pivots, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResortLift?) {
        if (value_ == null) {
            // A null lift is refused rather than written as JSON null; calling nullSafe() on this
            // adapter is the way to accept null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            stringAdapter.toJson(writer, value_.id)
            writer.name("name")
            stringAdapter.toJson(writer, value_.name)
            writer.name("type")
            typeAdapter.toJson(writer, value_.type)
            writer.name("capacity")
            capacityAdapter.toJson(writer, value_.capacity)
            writer.name("start")
            locationAdapter.toJson(writer, value_.start)
            writer.name("end")
            locationAdapter.toJson(writer, value_.end)
            writer.name("pivots")
            pivotsAdapter.toJson(writer, value_.pivots)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResortLift)"
    }
}
