/*
 * Converts TokenBody to and from a JSON object with the keys "token" and "timezoneoffset", reading
 * keys in any order and skipping unknown ones. Reading fills nullable locals while walking the
 * object, then builds TokenBody after the closing brace, throwing if either key was absent or held
 * null. Writing emits both keys in a fixed order and rejects a null TokenBody instead of writing
 * JSON null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenBodyJsonAdapter(moshi: Moshi) : JsonAdapter<TokenBody>() {
    /**
     * Key order sets the indices selectName returns: 0 for "token", 1 for "timezoneoffset", -1 for
     * any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("token", "timezoneoffset")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "timeZoneOffset")

    override fun fromJson(reader: JsonReader): TokenBody {
        var token: String? = null
        // Nullable so a key that never appeared can be told apart from a real offset of 0.
        var timeZoneOffset: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both name and value of an unknown key are consumed so the loop stays aligned
                    // on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    token =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "token",
                                "token",
                                reader
                            )
                }
                1 -> {
                    timeZoneOffset =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "timeZoneOffset",
                                "timezoneoffset",
                                reader
                            )
                }
            }
        }
        reader.endObject()
        // Presence is checked only here, so a repeated key just overwrites the earlier value.
        return TokenBody(
            token = token ?: throw Util.missingProperty(
                "token",
                "token",
                reader
            ),
            timeZoneOffset = timeZoneOffset ?: throw Util.missingProperty(
                "timeZoneOffset",
                "timezoneoffset",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenBody?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("timezoneoffset")
        intAdapter.toJson(writer, value_.timeZoneOffset)
        writer.endObject()
    }

    /**
     * Capacity 31 equals the length of "GeneratedJsonAdapter(TokenBody)".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TokenBody").append(')')
    }
}
