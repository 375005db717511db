/*
 * Converts a Polygon to and from a JSON object whose "coordinates" member is nested three lists
 * deep: rings, each a list of positions, each a list of numbers. Reading consumes the whole
 * object, discarding unknown members, then requires "coordinates"; writing emits only that member.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GeoJsonGeometry_PolygonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeoJsonGeometry.Polygon>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coordinates")

  /**
   * The three nested parameterized types mirror the property type List<List<List<Double>>>, with
   * boxed Double at the innermost level.
   */
  private val listAdapter: JsonAdapter<List<List<List<Double>>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Double::class.javaObjectType))), emptySet(), "coordinates")

  override fun fromJson(reader: JsonReader): GeoJsonGeometry.Polygon? {
    reader.beginObject()
    var coordinates: List<List<List<Double>>>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Null at this member throws JsonDataException rather than storing null.
        0 -> coordinates = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
        -1 -> {
          // The name is consumed before its value; skipValue then discards the whole value,
          // including nested arrays or objects.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws JsonDataException when no "coordinates" member appeared.
    val _result = GeoJsonGeometry.Polygon(
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
            reader)
    )
    return _result
  }

  override fun toJson(writer: JsonWriter, value: GeoJsonGeometry.Polygon?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coordinates")
    listAdapter.toJson(writer, value.coordinates)
    writer.endObject()
  }

  /**
   * 45 is 21 for the prefix, 23 for "GeoJsonGeometry.Polygon" and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GeoJsonGeometry.Polygon").append(')') }
}
