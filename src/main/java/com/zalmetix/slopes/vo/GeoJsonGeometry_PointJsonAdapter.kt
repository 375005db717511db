/*
 * Converts a Point to and from a JSON object holding one flat number list under "coordinates". For
 * {"type":"Point","coordinates":[7.5,46.1]}, selectName returns -1 for "type", which is skipped,
 * and 0 for "coordinates", giving Point([7.5, 46.1]). The list length is not checked, so any
 * count, including zero, is accepted.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GeoJsonGeometry_PointJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeoJsonGeometry.Point>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coordinates")

  /**
   * The element type is boxed Double because a parameterized type cannot hold a primitive; the
   * last argument names the property in Moshi's lookup errors.
   */
  private val listAdapter: JsonAdapter<List<Double>> = moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "coordinates")

  override fun fromJson(reader: JsonReader): GeoJsonGeometry.Point? {
    reader.beginObject()
    var coordinates: List<Double>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // JSON null fails with JsonDataException; a duplicate key keeps the last value.
        0 -> coordinates = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing "coordinates" is reported only here, after the whole object is consumed.
    val _result = GeoJsonGeometry.Point(
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
            reader)
    )
    return _result
  }

  override fun toJson(writer: JsonWriter, value: GeoJsonGeometry.Point?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coordinates")
    listAdapter.toJson(writer, value.coordinates)
    writer.endObject()
  }

  /**
   * 43 is 21 for the prefix, 21 for "GeoJsonGeometry.Point" and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GeoJsonGeometry.Point").append(')') }
}
