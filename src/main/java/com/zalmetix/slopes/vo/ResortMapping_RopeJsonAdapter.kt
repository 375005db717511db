/*
 * Reads and writes ResortMapping.Rope as a JSON object with a properties object and a geometries
 * array. Each part goes to an adapter taken once from the Moshi instance passed in. Both keys are
 * required and neither may be null. Unknown keys are ignored on input, and output always puts
 * properties first.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import moshi.Types
import moshiutil.Util

class ResortMapping_RopeJsonAdapter(moshi: Moshi) : JsonAdapter<ResortMapping.Rope>() {
    private val options: Options = Options.of("properties", "geometries")

    private val propertiesAdapter: JsonAdapter<ResortMapping.Rope.Properties> = moshi.adapter(
            ResortMapping.Rope.Properties::class.java, emptySet(), "properties")

    /**
     * Built from a parameterized type so that Moshi resolves an element adapter for
     * GeoJsonGeometry. An empty array is accepted, since only null is rejected.
     */
    private val geometriesAdapter: JsonAdapter<List<GeoJsonGeometry>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            GeoJsonGeometry::class.java), emptySet(), "geometries")

    override fun fromJson(reader: JsonReader): ResortMapping.Rope {
        var properties: ResortMapping.Rope.Properties? = null
        var geometries: List<GeoJsonGeometry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in either order. Unknown keys are passed over with skipName then
            // skipValue, so the reader stays on the next name.
            when (reader.selectName(options)) {
                0 -> {
                    properties = propertiesAdapter.fromJson(reader)
                    // An explicit JSON null fails at once; an absent key is caught after endObject
                    // instead.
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
        // For example, {"properties":{...}} with no geometries passes this check and then fails on
        // the next one.
        if (properties == null) {
            throw Util.missingProperty("properties", "properties", reader)
        }
        if (geometries == null) {
            throw Util.missingProperty("geometries", "geometries", reader)
        }
        return ResortMapping.Rope(properties, geometries)
    }

    /**
     * Writes properties and then geometries, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value: ResortMapping.Rope?) {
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
     * 40 = 21 for "GeneratedJsonAdapter(" + 18 for "ResortMapping.Rope" + 1 for ')'.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ResortMapping.Rope").append(')')
    }
}
