/*
 * Reads and writes IdBody as a JSON object with a required string "id", using one string adapter
 * from the Moshi instance.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IdBodyJsonAdapter(moshi: Moshi) : JsonAdapter<IdBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): IdBody {
        reader.beginObject()

        var _id: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails at once with an unexpected-null error naming both the
                // property and the JSON key.
                0 -> _id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "id" key is reported only after the whole object has been consumed, as a
        // missing-property error.
        return IdBody(
                id = _id ?: throw Util.missingProperty("id", "id", reader))
    }

    /**
     * Writes exactly one member, and a null IdBody throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: IdBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(IdBody)")
    }
}
