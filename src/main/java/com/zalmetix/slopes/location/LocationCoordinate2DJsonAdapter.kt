/*
 * Reads and writes LocationCoordinate2D as a JSON object with "lat" and "lon" keys. fromJson
 * accepts the keys in any order and stores each value in a nullable local. It builds the
 * coordinate only after the object closes. toJson writes both keys in fixed order through one
 * shared Double adapter.
 */
package com.zalmetix.slopes.location

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ta.Util

/**
 * [JsonAdapter] for [LocationCoordinate2D].
 */
class LocationCoordinate2DJsonAdapter(moshi: Moshi) : JsonAdapter<LocationCoordinate2D>() {
  /**
   * selectName returns 0 for "lat", 1 for "lon" and -1 for any other name, matching the when
   * branches below.
   */
  private val options: Options = Options.of("lat", "lon")

  private val doubleAdapter: JsonAdapter<Double> =
    moshi.adapter(Double::class.java, emptySet(), "latitude")

  override fun fromJson(reader: JsonReader): LocationCoordinate2D {
    var latitude: Double? = null
    var longitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "lat",  reader)
        1 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "lon", reader)
        -1 -> {
          // Unknown keys are dropped with their values, so extra fields do not stop a read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value; a key never seen throws here, with latitude checked
    // first.
    return LocationCoordinate2D(
      latitude = latitude ?: throw Util.missingProperty("latitude", "lat", reader),
      longitude = longitude ?: throw Util.missingProperty("longitude", "lon", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LocationCoordinate2D?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("lon")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(LocationCoordinate2D)"
}
