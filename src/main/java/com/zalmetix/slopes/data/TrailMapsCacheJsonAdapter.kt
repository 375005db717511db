/*
 * Reads and writes a TrailMapsCache as an object whose only recognized key, values, holds a
 * two-level map from string keys down to PaperTrailMapFileInfo entries. The nested map type is
 * built once and resolved through Moshi, so each inner entry is parsed by whichever adapter Moshi
 * supplies for PaperTrailMapFileInfo.
 */
package com.zalmetix.slopes.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [TrailMapsCache].
 */
class TrailMapsCacheJsonAdapter(moshi: Moshi) : JsonAdapter<TrailMapsCache>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "values"
    )

    /**
     * The outer map's value type is itself a parameterized map, so {"a":{"b":{...}}} yields
     * values["a"]["b"]. Moshi's map adapter rejects a key that is repeated within one object.
     */
    private val valuesAdapter: JsonAdapter<Map<String, Map<String, PaperTrailMapFileInfo>>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    PaperTrailMapFileInfo::class.java
                )
            ),
            emptySet(),
            "values"
        )

    /**
     * values is required: a missing key and an explicit null both throw, while an empty object
     * gives an empty map.
     */
    override fun fromJson(reader: JsonReader): TrailMapsCache {
        var values: Map<String, Map<String, PaperTrailMapFileInfo>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "values", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return TrailMapsCache(
            values = values ?: throw Util.missingProperty("values", "values", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TrailMapsCache?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        valuesAdapter.toJson(writer, value.values)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(TrailMapsCache)") }
}
