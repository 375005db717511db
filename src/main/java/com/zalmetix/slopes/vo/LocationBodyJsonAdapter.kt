/*
 * Converts LocationBody to and from a JSON object with keys lat, lon and timestamp. Both
 * coordinates go through one shared Double adapter, while the timestamp's format is left entirely
 * to whatever Instant adapter the supplied Moshi provides. Reading fills nullable locals, then
 * requires all three to be present and non-null once the object closes.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.time.Instant

public class LocationBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LocationBody>() {
  /**
   * Indexes 0, 1 and 2 map to lat, lon and timestamp, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lat", "lon", "timestamp")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "latitude")

  /**
   * The Moshi passed in must have an Instant adapter registered, since Moshi's built-in adapters
   * do not cover java.time types; without one, building this adapter fails.
   */
  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter<Instant>(Instant::class.java,
      emptySet(), "timestamp")

  public override fun fromJson(reader: JsonReader): LocationBody {
    var latitude: Double? = null
    var longitude: Double? = null
    var timestamp: Instant? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The Double? local keeps 0.0, a valid coordinate, distinct from an absent value.
        0 -> latitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("latitude", "lat",
            reader)
        1 -> longitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("longitude", "lon",
            reader)
        2 -> timestamp = instantAdapter.fromJson(reader) ?: throw unexpectedNull("timestamp",
            "timestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in the order lat, lon, timestamp, so when two are absent only the
    // first is reported.
    return LocationBody(
        latitude = latitude ?: throw missingProperty("latitude", "lat", reader),
        longitude = longitude ?: throw missingProperty("longitude", "lon", reader),
        timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LocationBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("lon")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("timestamp")
    instantAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }

  /**
   * 34 is 21 for the prefix, 12 for LocationBody and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LocationBody").append(')') }
}
