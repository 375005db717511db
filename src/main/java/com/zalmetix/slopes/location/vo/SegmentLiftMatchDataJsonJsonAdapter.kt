/*
 * Reads and writes SegmentLiftMatchDataJson as a JSON object with three snake_case keys, handing
 * both locations to one LocationJson adapter from the Moshi instance and the flag to a primitive
 * Boolean adapter. Deserialization accepts the keys in any order, fills local holders while
 * looping, and builds the object only after the JSON object ends. Serialization emits all three
 * keys every time, in the same fixed order as the options list.
 */
package com.zalmetix.slopes.location.vo

import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SegmentLiftMatchDataJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentLiftMatchDataJson>() {

    /**
     * The position of each name is the branch number in fromJson's when: 0 is the start location,
     * 1 the end location and 2 the tracking flag.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "best_start_location", "best_end_location", "has_started_tracking"
    )

    // Shared by both location properties
    private val bestStartLocationAdapter: JsonAdapter<LocationJson?> =
        moshi.adapter(com.zalmetix.slopes.location.vo.LocationJson::class.java, emptySet(), "bestStartLocation")


    private val hasStartedTrackingAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType,  emptySet(), "hasStartedTracking")

    override fun fromJson(reader: JsonReader): SegmentLiftMatchDataJson {
        reader.beginObject()
        var bestStartLocation: com.zalmetix.slopes.location.vo.LocationJson? = null
        var bestEndLocation: com.zalmetix.slopes.location.vo.LocationJson? = null
        // A nullable holder lets an absent key be told apart from a present false value.
        var hasStartedTracking: Boolean? = null
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A location may be JSON null or left out entirely; either way the field ends up
                // null.
                0 -> bestStartLocation = bestStartLocationAdapter.fromJson(reader)
                1 -> bestEndLocation = bestStartLocationAdapter.fromJson(reader)
                2 -> hasStartedTracking = hasStartedTrackingAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasStartedTracking", "has_started_tracking", reader)
                -1 -> {
                    // An unknown key makes selectName return -1; the name and its value are
                    // skipped so payloads with extra keys still parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SegmentLiftMatchDataJson(
            bestStartLocation = bestStartLocation,
            bestEndLocation = bestEndLocation,
            hasStartedTracking = hasStartedTracking ?: throw Util.missingProperty("hasStartedTracking", "has_started_tracking", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SegmentLiftMatchDataJson?) {
        // A null top-level value is rejected rather than written.
        val value_1 = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("best_start_location")
        bestStartLocationAdapter.toJson(writer, value_1.bestStartLocation)
        writer.name("best_end_location")
        bestStartLocationAdapter.toJson(writer, value_1.bestEndLocation)
        writer.name("has_started_tracking")
        hasStartedTrackingAdapter.toJson(writer, value_1.hasStartedTracking)
        writer.endObject()
    }

    override fun toString(): String = b_2.i(46, "GeneratedJsonAdapter(SegmentLiftMatchDataJson)")
}
