/*
 * Reads and writes IdsBody as a JSON object with a required "ids" array of strings. It uses a
 * List<String> adapter obtained from the Moshi instance.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IdsBodyJsonAdapter(moshi: Moshi) : JsonAdapter<IdsBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ids")
    private val idsAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "ids")

    override fun fromJson(reader: JsonReader): IdsBody {
        reader.beginObject()

        var _ids: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null "ids" value throws immediately. An empty array is accepted and gives an
                // empty list.
                0 -> {
                    _ids = idsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ids", "ids", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IdsBody(
                ids = _ids ?: throw Util.missingProperty("ids", "ids", reader))
    }

    override fun toJson(writer: JsonWriter, value: IdsBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The list is written through the same adapter, so the order of JSON elements matches the
        // order of the list.
        writer.beginObject()
        writer.name("ids")
        idsAdapter.toJson(writer, value.ids)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(IdsBody)")
    }
}
