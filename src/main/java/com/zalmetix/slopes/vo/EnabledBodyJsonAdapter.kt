/*
 * Converts EnabledBody to and from a JSON object with a single required Boolean key, enabled.
 * Other keys are skipped on input, and only enabled is written on output.
 */
package com.zalmetix.slopes.vo

import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class EnabledBodyJsonAdapter(moshi: Moshi) : JsonAdapter<EnabledBody>() {

    private val options = JsonReader.Options.of(
        "enabled"
    )

    public override fun fromJson(reader: JsonReader): EnabledBody {
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The flag has no default. A JSON null fails here and an absent key fails
                    // after endObject; neither becomes false.
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EnabledBody(
            enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: EnabledBody?) {
        // Null input is refused; wrap this adapter with nullSafe() when an EnabledBody may be
        // absent.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "enabled")
    override fun toString(): String {
        return b_2.i(33, "GeneratedJsonAdapter(EnabledBody)")
    }
}
