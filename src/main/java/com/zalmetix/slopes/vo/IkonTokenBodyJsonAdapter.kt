/*
 * Reads and writes IkonTokenBody as a JSON object of three nullable strings, and one string
 * adapter is shared by all of them. Every field is optional, so reading never fails on a missing
 * or null value, and the result may hold all nulls.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IkonTokenBodyJsonAdapter(moshi: Moshi) : JsonAdapter<IkonTokenBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "secret", "verifier")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): IkonTokenBody {
        reader.beginObject()

        var _token: String? = null
        var _secret: String? = null
        var _verifier: String? = null
        while (reader.hasNext()) {
            // Indices 0, 1 and 2 follow the order in options. Any other name is skipped along with
            // its value, and a repeated name keeps its last value.
            when (reader.selectName(options)) {
                0 -> _token = stringAdapter.fromJson(reader)
                1 -> _secret = stringAdapter.fromJson(reader)
                2 -> _verifier = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IkonTokenBody(
                token = _token,
                secret = _secret,
                verifier = _verifier)
    }

    override fun toJson(writer: JsonWriter, value: IkonTokenBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are always written, null or not. Whether the null pairs appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("secret")
        stringAdapter.toJson(writer, value.secret)
        writer.name("verifier")
        stringAdapter.toJson(writer, value.verifier)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(IkonTokenBody)")
    }
}
