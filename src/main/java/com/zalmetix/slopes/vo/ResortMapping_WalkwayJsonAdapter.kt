/*
 * Converts ResortMapping.Walkway to and from a JSON object with two required members. properties
 * is handed to the adapter Moshi resolves for ResortMapping.Walkway.Properties, and geometries is
 * read as a list of GeoJsonGeometry. fromJson accepts the keys in any order, skips unknown ones,
 * and throws if either is null or missing. toJson emits properties, then geometries.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import moshi.Types
import moshiutil.Util

class ResortMapping_WalkwayJsonAdapter(moshi: Moshi) : JsonAdapter<ResortMapping.Walkway>() {
    /**
     * Index 0 is properties and 1 is geometries; the when branches in fromJson depend on this
     * order.
     */
    private val options: Options = Options.of(
            "properties",
    "geometries"
    )

    private val propertiesAdapter: JsonAdapter<ResortMapping.Walkway.Properties> = moshi.adapter(
            ResortMapping.Walkway.Properties::class.java, emptySet(), "properties"
    )

    /**
     * The parameterized List<GeoJsonGeometry> type makes Moshi read each element with the
     * GeoJsonGeometry adapter.
     */
    private val geometriesAdapter: JsonAdapter<List<GeoJsonGeometry>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, GeoJsonGeometry::class.java),
            emptySet(), "geometries")

    override fun fromJson(reader: JsonReader): ResortMapping.Walkway {
        var properties: ResortMapping.Walkway.Properties? = null
        var geometries: List<GeoJsonGeometry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped. A repeated key overwrites the value read
            // before it.
            when (reader.selectName(options)) {
                0 -> {
                    properties = propertiesAdapter.fromJson(reader)
                    // A key present with JSON null fails immediately, before the rest of the
                    // object is read.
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
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only here. For example, {"properties":{...}} alone fails on the
        // geometries check.
        if (properties == null) {
            throw Util.missingProperty("properties", "properties", reader)
        }
        if (geometries == null) {
            throw Util.missingProperty("geometries", "geometries", reader)
        }
        return ResortMapping.Walkway(
            properties,
            geometries
        )
    }

    /**
     * A null value is refused instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ResortMapping.Walkway?) {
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
     * 43 = 21 + 21 for "ResortMapping.Walkway" + 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ResortMapping.Walkway").append(')')
    }
}
