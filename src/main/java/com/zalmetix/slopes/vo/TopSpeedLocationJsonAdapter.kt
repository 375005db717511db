/*
 * Converts TopSpeedLocation to and from a JSON object with three double keys. One double adapter
 * serves all three fields. fromJson loops over the names, dispatching on the index from selectName
 * and skipping unknown keys. Explicit nulls fail inside the loop, while absent keys fail only
 * after the object is closed. toJson writes lat, long and altitude in that fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ta.Util

class TopSpeedLocationJsonAdapter(moshi: Moshi) : JsonAdapter<TopSpeedLocation>() {
    private val options: Options = Options.of("lat", "long", "altitude")
    /**
     * One adapter is shared by all three fields; the "lat" argument only labels it and does not
     * limit it to that key.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "lat")

    override fun toString(): String = "GeneratedJsonAdapter(TopSpeedLocation)"

    override fun fromJson(reader: JsonReader): TopSpeedLocation {
        var lat: Double? = null
        var long: Double? = null
        var altitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index positions follow the options list: 0 is lat, 1 is long and 2 is altitude.
            val index = reader.selectName(this.options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            when (index) {
                0 -> {
                    lat = doubleAdapter.fromJson(reader)
                    // A JSON null fails here at once, whereas a key that never appears is caught
                    // after endObject.
                    if (lat == null) throw Util.unexpectedNull("lat", "lat", reader)
                }
                1 -> {
                    long = doubleAdapter.fromJson(reader)
                    if (long == null) throw Util.unexpectedNull("long", "long", reader)
                }
                2 -> {
                    altitude = doubleAdapter.fromJson(reader)
                    if (altitude == null) throw Util.unexpectedNull("altitude", "altitude", reader)
                }
            }
        }
        reader.endObject()
        // For example, {"lat":1.0,"extra":[1,2],"long":2.0} skips extra, sets lat and long, and
        // then throws on the missing altitude.
        return TopSpeedLocation(
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            long = long ?: throw Util.missingProperty("long", "long", reader),
            altitude = altitude ?: throw Util.missingProperty("altitude", "altitude", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TopSpeedLocation?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("long")
        doubleAdapter.toJson(writer, value_.long)
        writer.name("altitude")
        doubleAdapter.toJson(writer, value_.altitude)
        writer.endObject()
    }
}
