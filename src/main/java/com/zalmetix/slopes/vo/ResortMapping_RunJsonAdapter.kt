/*
 * Translates ResortMapping.Run to and from a JSON object holding a properties object and a
 * geometries array. fromJson loops over the keys and hands each value to the adapter Moshi
 * resolved for it. Once the object closes, it insists that both keys were seen. toJson emits them
 * in the fixed order properties, then geometries.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import moshi.Types
import moshiutil.Util

class ResortMapping_RunJsonAdapter(moshi: Moshi) : JsonAdapter<ResortMapping.Run>() {
    /**
     * The position in this list is the number selectName returns in fromJson: 0 for properties, 1
     * for geometries.
     */
    private val options: Options = Options.of(
        "properties",
        "geometries"
    )

    private val propertiesAdapter: JsonAdapter<ResortMapping.Run.Properties> =
            moshi.adapter(ResortMapping.Run.Properties::class.java,
            emptySet(), "properties")

    /**
     * Uses a parameterized List<GeoJsonGeometry> type so that each array element is read by the
     * GeoJsonGeometry adapter.
     */
    private val geometriesAdapter: JsonAdapter<List<GeoJsonGeometry>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, GeoJsonGeometry::class.java),
            emptySet(), "geometries")

    override fun fromJson(reader: JsonReader): ResortMapping.Run {
        var properties: ResortMapping.Run.Properties? = null
        var geometries: List<GeoJsonGeometry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    properties = propertiesAdapter.fromJson(reader)
                    // A key present with JSON null is rejected here rather than falling through to
                    // the missing-property check.
                    if (properties == null) {
                        throw Util.unexpectedNull("properties", "properties", reader)
                    }
                }
                1 -> {
                    geometries = geometriesAdapter.fromJson(reader)
                    if (geometries == null) {
                        throw Util.unexpectedNull("geometries", "geometries", reader)
                    }
                }
                -1 -> {
                    // selectName leaves an unmatched name unconsumed. skipName consumes it, and
                    // skipValue discards whatever value follows, nested objects and arrays
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Duplicate keys simply overwrite, so the last properties and geometries values seen are
        // the ones used.
        if (properties == null) {
            throw Util.missingProperty("properties", "properties", reader)
        }
        if (geometries == null) {
            throw Util.missingProperty("geometries", "geometries", reader)
        }
        return ResortMapping.Run(properties, geometries)
    }

    override fun toJson(writer: JsonWriter, value: ResortMapping.Run?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("properties")
        propertiesAdapter.toJson(writer, value.properties)
        writer.name("geometries")
        geometriesAdapter.toJson(writer, value.geometries)
        writer.endObject()
    }

    /**
     * 39 = 21 + 17 for "ResortMapping.Run" + 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ResortMapping.Run").append(')')
    }
}
