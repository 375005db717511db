/*
 * Reads and writes ResortMapping.Building as a JSON object holding a properties object and a
 * geometries list, each handled by the Moshi adapter for its type. fromJson takes the two keys in
 * any order and skips unknown keys. A null value throws as soon as it is read, and a missing key
 * throws after the object ends. With no defaults to fill, the constructor is called directly.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ResortMapping_BuildingJsonAdapter(moshi: Moshi) : JsonAdapter<ResortMapping.Building>() {
    private val options: JsonReader.Options = JsonReader.Options.of("properties", "geometries")

    /**
     * Resolves the adapter for Building.Properties, where the building-specific keys are parsed.
     */
    private val propertiesAdapter = moshi.adapter<ResortMapping.Building.Properties>(ResortMapping.Building.Properties::class.java, emptySet(), "properties")
    private val geometriesAdapter = moshi.adapter<List<GeoJsonGeometry>>(Types.newParameterizedType(List::class.java, GeoJsonGeometry::class.java), emptySet(), "geometries")

    override fun fromJson(reader: JsonReader): ResortMapping.Building? {
        reader.beginObject()
        var properties: ResortMapping.Building.Properties? = null
        var geometries: List<GeoJsonGeometry>? = null
        while (reader.hasNext()) {
            // Indexes 0 and 1 follow the order of options, and a repeated key keeps its last
            // value.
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
        // properties is tested before geometries, so when both are absent the error names
        // properties.
        if (properties == null) {
            throw Util.missingProperty("properties", "properties", reader)
        } else if (geometries == null) {
            throw Util.missingProperty("geometries", "geometries", reader)
        }
        return ResortMapping.Building(properties, geometries)
    }

    /**
     * Emits properties and then geometries, and a null Building throws instead of being written as
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ResortMapping.Building?) {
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
        return "GeneratedJsonAdapter(ResortMapping.Building)"
    }
}
