/*
 * Moshi adapter that turns a SegmentOverride into a JSON object with type, start and end, and
 * back. When reading, each name is matched against the options list, and unknown names are skipped
 * with their values. A null value fails as soon as it is read, and an absent field fails only
 * after the object is closed. Writing emits the three fields in a fixed order. Instant conversion
 * goes to whatever Instant adapter the given Moshi instance supplies.
 */
package com.zalmetix.slopes.recording.processor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

internal class SegmentOverrideJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentOverride>() {
    /**
     * The index that selectName returns follows this order, so the when branches in fromJson must
     * stay in step with it.
     */
    private val options = JsonReader.Options.of("type", "start", "end")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "start")

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("SegmentOverride").append(')') }

    override fun fromJson(reader: JsonReader): SegmentOverride {
        var type: String? = null
        var start: Instant? = null
        var end: Instant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three fields throws here rather than being stored.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> start = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
                        "start", reader)
                2 -> end = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field missing from the object throws a missing-property error naming that field.
        return SegmentOverride(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            start = start ?: throw Util.missingProperty("start", "start", reader),
            end = end ?: throw Util.missingProperty("end", "end", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SegmentOverride?) {
        // Without nullSafe(), a null value throws instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("start")
        instantAdapter.toJson(writer, value.start)
        writer.name("end")
        instantAdapter.toJson(writer, value.end)
        writer.endObject()
    }
}
