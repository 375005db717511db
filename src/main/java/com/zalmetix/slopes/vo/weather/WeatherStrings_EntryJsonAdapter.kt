/*
 * Reads and writes a WeatherStrings.Entry as a JSON object with two required string-to-string
 * maps, long and short. fromJson keeps each map once it is read and rejects a JSON null on the
 * spot. After the object closes, it fails if either key never appeared. toJson writes both maps
 * back under the same names.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WeatherStrings_EntryJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherStrings.Entry>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("long", "short")
    /**
     * One adapter serves both keys, since both are Map<String, String>.
     */
    private val mapAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java
            ), emptySet(), "long"
        )

    override fun fromJson(reader: JsonReader): WeatherStrings.Entry {
        var long: Map<String, String>? = null
        var short: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names are skipped together with their values; for a repeated key the last
            // value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    long = mapAdapter.fromJson(reader)
                    // A JSON null throws here at once, naming the property, instead of waiting for
                    // the end of the object.
                    if (long == null) {
                        throw Util.unexpectedNull(
                            "long", "long",
                            reader
                        )
                    }
                }

                1 -> {
                    short = mapAdapter.fromJson(reader)
                    if (short == null) {
                        throw Util.unexpectedNull(
                            "short", "short",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Neither field has a default, so a missing key is an error; long is checked first, so an
        // object lacking both keys reports long.
        if (long == null) {
            throw Util.missingProperty("long", "long", reader)
        } else if (short == null) {
            throw Util.missingProperty("short", "short", reader)
        } else {
            return WeatherStrings.Entry(
                long,
                short
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WeatherStrings.Entry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Both maps are written in the order long, then short, matching the read options.
            writer.beginObject()
            writer.name("long")
            mapAdapter.toJson(writer, value_.long)
            writer.name("short")
            mapAdapter.toJson(writer, value_.short)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WeatherStrings.Entry)"
    }
}
