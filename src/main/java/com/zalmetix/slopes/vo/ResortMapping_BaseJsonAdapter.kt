/*
 * Reads and writes ResortMapping.Base as a JSON object holding a properties object and a
 * geometries list, and hands each of them to the Moshi adapter for its type. Both keys are
 * required: a JSON null fails while the object is being read, an absent key fails after the object
 * closes, and unknown keys are skipped. No defaults apply, so the constructor is called directly.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ResortMapping_BaseJsonAdapter(moshi: Moshi) : JsonAdapter<ResortMapping.Base>() {
    /**
     * The index order here matches the when branches: 0 is properties and 1 is geometries.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("properties", "geometries")

    private val propertiesAdapter = moshi.adapter<ResortMapping.Base.Properties>(ResortMapping.Base.Properties::class.java, emptySet(), "properties")
    /**
     * The element type GeoJsonGeometry is resolved through Moshi, so each geometry goes through
     * whatever adapter is registered for that type.
     */
    private val geometriesAdapter = moshi.adapter<List<GeoJsonGeometry>>(Types.newParameterizedType(List::class.java, GeoJsonGeometry::class.java), emptySet(), "geometries")

    override fun fromJson(reader: JsonReader): ResortMapping.Base? {
        reader.beginObject()
        var properties: ResortMapping.Base.Properties? = null
        var geometries: List<GeoJsonGeometry>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    properties = propertiesAdapter.fromJson(reader)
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
        // properties is checked first, so an object lacking both keys reports properties as
        // missing.
        if (properties == null) {
            throw Util.missingProperty("properties", "properties", reader)
        } else if (geometries == null) {
            throw Util.missingProperty("geometries", "geometries", reader)
        }
        return ResortMapping.Base(properties, geometries)
    }

    /**
     * Writes properties before geometries, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value_: ResortMapping.Base?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("properties")
            propertiesAdapter.toJson(writer, value_.properties)
            writer.name("geometries")
            geometriesAdapter.toJson(writer, value_.geometries)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResortMapping.Base)"
    }
}
