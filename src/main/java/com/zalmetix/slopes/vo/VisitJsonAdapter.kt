/*
 * Reads and writes Visit as a JSON object with Moshi. It collects fields in any order, skips
 * unknown keys, and then requires all four.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VisitJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Visit>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "lat", "lon", "count")
  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(
    String::class.java, emptySet(), "id",
  )
  /**
   * Serves both lat and lon, since both are non-null doubles; there is no separate lon adapter.
   */
  private val latAdapter: JsonAdapter<Double> = moshi.adapter<Double>(
    Double::class.javaPrimitiveType, emptySet(), "lat",
  )
  private val countAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
    Int::class.javaPrimitiveType, emptySet(), "count",
  )

  override fun fromJson(reader: JsonReader): Visit {
    var id: String? = null
    var lat: Double? = null
    var lon: Double? = null
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the options order: 0 id, 1 lat, 2 lon, 3 count. A JSON null for any of them
      // throws unexpectedNull.
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw
        Util.unexpectedNull("id", "id", reader)
        1 -> lat = latAdapter.fromJson(reader) ?: throw
        Util.unexpectedNull("lat", "lat", reader)
        2 -> lon = latAdapter.fromJson(reader) ?: throw
        Util.unexpectedNull("lon", "lon", reader)
        3 -> count = countAdapter.fromJson(reader) ?: throw
        Util.unexpectedNull("count", "count", reader)
        -1 -> {
          // selectName does not consume an unrecognized name, so it is skipped explicitly along
          // with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and raises missingProperty, which names both
    // the property and the JSON key.
    return Visit(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
      lon = lon ?: throw Util.missingProperty("lon", "lon", reader),
      count = count ?: throw Util.missingProperty("count", "count", reader),
    )
  }

/**
 * Writes the four keys in fixed order. A null Visit is rejected rather than written as JSON null.
 */
override fun toJson(writer: JsonWriter, value_: Visit?) {
  if (value_ == null) {
    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  writer.name("id")
  idAdapter.toJson(writer, value_.id)
  writer.name("lat")
  latAdapter.toJson(writer, value_.lat)
  writer.name("lon")
  latAdapter.toJson(writer, value_.lon)
  writer.name("count")
  countAdapter.toJson(writer, value_.count)
  writer.endObject()
}

/**
 * 27 is the exact length of "GeneratedJsonAdapter(Visit)": 21 + 5 + 1.
 */
override fun toString(): String = buildString(27) {
  append("GeneratedJsonAdapter(").append("Visit").append(')')
}
}
