/*
 * Reads UnifiedSearchCoordinate from an object with keys lat and lng in any order, requiring both,
 * and writes them back lat first; both values go through Moshi's Double adapter.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnifiedSearchCoordinateJsonAdapter(moshi: Moshi) : JsonAdapter<UnifiedSearchCoordinate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")
    /**
     * One Double adapter, looked up once, serves both coordinates.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "latitude")

    override fun fromJson(reader: JsonReader): UnifiedSearchCoordinate {
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws unexpectedNull naming the property and key,
                // e.g. longitude and lng; 0.0 is a valid value.
                0 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "lat", reader)
                1 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "lng", reader)
                -1 -> {
                    // Skipping both name and value keeps extra keys from breaking the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // E.g. an object with only lat throws missingProperty for longitude.
        return UnifiedSearchCoordinate(
            latitude = latitude ?: throw Util.missingProperty("latitude", "lat", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "lng", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UnifiedSearchCoordinate?) {
        // Nullable coordinates must go through nullSafe(), since null throws here.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("lng")
        doubleAdapter.toJson(writer, value.longitude)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UnifiedSearchCoordinate)"
}
