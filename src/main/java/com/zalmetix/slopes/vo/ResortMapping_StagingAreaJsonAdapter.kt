/*
 * Parses and writes ResortMapping.StagingArea as a JSON object containing a properties object and
 * a geometries array. Both parts go to adapters fetched once from the supplied Moshi instance and
 * reused on every call. Both keys must appear with non-null values. Unknown keys are ignored, and
 * output always has properties before geometries.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import moshi.Types
import moshiutil.Util

class ResortMapping_StagingAreaJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResortMapping.StagingArea>() {
    /**
     * selectName maps properties to 0 and geometries to 1, matching the branches in fromJson.
     */
    private val options: Options = Options.of("properties", "geometries")

    /**
     * The properties object is read by whatever adapter Moshi resolves for
     * ResortMapping.StagingArea.Properties.
     */
    private val propertiesAdapter: JsonAdapter<ResortMapping.StagingArea.Properties> = moshi.adapter(
            ResortMapping.StagingArea.Properties::class.java, emptySet(), "properties"
    )

    private val geometriesAdapter: JsonAdapter<List<GeoJsonGeometry>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, GeoJsonGeometry::class.java),
            emptySet(), "geometries")

    override fun fromJson(reader: JsonReader): ResortMapping.StagingArea {
        var properties: ResortMapping.StagingArea.Properties? = null
        var geometries: List<GeoJsonGeometry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The loop runs once per key in the object. A matched value replaces any earlier value
            // with the same key.
            when (reader.selectName(options)) {
                0 -> {
                    properties = propertiesAdapter.fromJson(reader)
                    // An explicit JSON null fails at once; a missing key is caught after
                    // endObject.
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
        // For example, {"geometries":[]} reaches this point with properties still null and throws.
        if (properties == null) {
            throw Util.missingProperty("properties", "properties", reader)
        }
        if (geometries == null) {
            throw Util.missingProperty("geometries", "geometries", reader)
        }
        return ResortMapping.StagingArea(properties, geometries)
    }

    /**
     * A null value is not written as JSON null but rejected.
     */
    override fun toJson(writer: JsonWriter, value: ResortMapping.StagingArea?) {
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
     * 47 = 21 + 25 for "ResortMapping.StagingArea" + 1.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ResortMapping.StagingArea").append(')')
    }
}
