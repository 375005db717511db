/*
 * Reads and writes a LineString as a JSON object whose one known member, "coordinates", is a list
 * of number lists. fromJson takes members in any order, skips unknown ones such as a GeoJSON
 * "type", and builds the value only after the object closes. toJson writes just that one member,
 * so no "type" is emitted.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GeoJsonGeometry_LineStringJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeoJsonGeometry.LineString>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coordinates")

  private val listAdapter: JsonAdapter<List<List<Double>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Double::class.javaObjectType)), emptySet(), "coordinates")

  override fun fromJson(reader: JsonReader): GeoJsonGeometry.LineString? {
    reader.beginObject()
    var coordinates: List<List<Double>>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails with JsonDataException; a repeated "coordinates" key overwrites
        // the earlier value.
        0 -> coordinates = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only after endObject, so an object lacking "coordinates" also throws
    // JsonDataException.
    val _result = GeoJsonGeometry.LineString(
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
            reader)
    )
    return _result
  }

  /**
   * An empty list is still written, e.g. {"coordinates":[]}.
   */
  override fun toJson(writer: JsonWriter, value: GeoJsonGeometry.LineString?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coordinates")
    listAdapter.toJson(writer, value.coordinates)
    writer.endObject()
  }

  /**
   * Capacity 48 is the exact label length: 21 for the prefix, 26 for "GeoJsonGeometry.LineString",
   * 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GeoJsonGeometry.LineString").append(')') }
}
