/*
 * Serializes a TrailMapState as a JSON object with the keys index, scale, center_x and center_y,
 * and parses it back with every key required. Parsing loops over names in any order, dispatches on
 * the option index and skips unknown names. The state is built only after the closing brace.
 * Writing emits the four keys in the same order as the option table.
 */
package com.zalmetix.slopes.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [TrailMapState].
 */
class TrailMapStateJsonAdapter(moshi: Moshi) : JsonAdapter<TrailMapState>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "index",
        "scale",
        "center_x",
        "center_y"
    )

    /**
     * This is the primitive int adapter, so index must be a number that is exactly representable
     * as an Int; a value such as 2.5 is rejected by the reader.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "index")

    /**
     * One float adapter is reused for scale, center_x and center_y.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "scale")

    /**
     * All four locals start null. An explicit null value throws immediately with the JSON key in
     * the message. An absent key throws missingProperty once the object is closed, with keys
     * checked in the order index, scale, center_x, center_y. For {"index":0,"scale":1}, the error
     * names centerX.
     */
    override fun fromJson(reader: JsonReader): TrailMapState {
        var index: Int? = null
        var scale: Float? = null
        var centerX: Float? = null
        var centerY: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
                1 -> scale = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scale", "scale", reader)
                2 -> centerX = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("centerX", "center_x", reader)
                3 -> centerY = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("centerY", "center_y", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return TrailMapState(
            index = index ?: throw Util.missingProperty("index", "index", reader),
            scale = scale ?: throw Util.missingProperty("scale", "scale", reader),
            centerX = centerX ?: throw Util.missingProperty("centerX", "center_x", reader),
            centerY = centerY ?: throw Util.missingProperty("centerY", "center_y", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TrailMapState?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("index")
        intAdapter.toJson(writer, value.index)
        writer.name("scale")
        floatAdapter.toJson(writer, value.scale)
        writer.name("center_x")
        floatAdapter.toJson(writer, value.centerX)
        writer.name("center_y")
        floatAdapter.toJson(writer, value.centerY)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(TrailMapState)") }
}
