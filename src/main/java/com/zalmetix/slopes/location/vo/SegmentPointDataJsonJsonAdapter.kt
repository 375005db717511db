/*
 * Reads and writes SegmentPointDataJson as a three-key JSON object, using separate Moshi adapters
 * for the location, the primitive speed weight and the primitive validity flag. fromJson accepts
 * the keys in any order, collects them in nullable locals and requires every one of them. An
 * explicit JSON null and an absent key both fail, but they raise different errors. toJson writes
 * the keys in a fixed order that matches the options list.
 */
package com.zalmetix.slopes.location.vo

import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SegmentPointDataJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentPointDataJson>() {

    /**
     * Positions 0 to 2 here correspond to the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "location", "speed_weight", "distance_valid"
    )

    private val locationAdapter: JsonAdapter<LocationJson> =
        moshi.adapter(LocationJson::class.java, emptySet(), "location")


    private val speedWeightAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType,  emptySet(), "speedWeight")

    private val distanceValidAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType,  emptySet(), "distanceValid")

    override fun fromJson(reader: JsonReader): SegmentPointDataJson {
        reader.beginObject()
        var location: com.zalmetix.slopes.location.vo.LocationJson? = null
        // Boxed nullable locals mean "not yet seen", because any primitive value such as 0.0 could
        // be a real weight.
        var speedWeight: Double? = null
        var distanceValid: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key whose value is JSON null throws through unexpectedNull at once,
                // before the rest of the object is read.
                0 -> location = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location", "location", reader)
                1 -> speedWeight = speedWeightAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speedWeight", "speed_weight", reader)
                2 -> distanceValid = distanceValidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distanceValid", "distance_valid", reader)
                -1 -> {
                    // Unrecognized keys are dropped along with their values, and a known key that
                    // repeats overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }

        }
        reader.endObject()
        // An absent key is only detected after the whole object has been read, and it raises
        // missingProperty for the first missing field in this order.
        return SegmentPointDataJson(
            location = location ?: throw Util.missingProperty("location", "location", reader),
            speedWeight = speedWeight ?: throw Util.missingProperty("speedWeight", "speed_weight", reader),
            distanceValid = distanceValid ?: throw Util.missingProperty("distanceValid", "distance_valid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SegmentPointDataJson?) {
        val value_1 = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("location")
        locationAdapter.toJson(writer, value_1.location)
        writer.name("speed_weight")
        speedWeightAdapter.toJson(writer, value_1.speedWeight)
        writer.name("distance_valid")
        distanceValidAdapter.toJson(writer, value_1.distanceValid)
        writer.endObject()
    }

    override fun toString(): String = b_2.i(42, "GeneratedJsonAdapter(SegmentPointDataJson)")
}
