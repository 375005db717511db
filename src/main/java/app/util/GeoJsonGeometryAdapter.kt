/*
 * Reads polymorphic GeoJSON geometry in two passes: it first peeks ahead for the "type" member,
 * then hands the whole object to the Moshi adapter for Point, LineString or Polygon. The peek runs
 * on a copy of the reader, so the real reader is still at the start of the object when the chosen
 * adapter reads it.
 */
package app.util

import com.zalmetix.slopes.vo.GeoJsonGeometry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeoJsonGeometryAdapter(moshi: Moshi) : JsonAdapter<GeoJsonGeometry>() {
  private val typeOptions: JsonReader.Options = JsonReader.Options.of("type")

  private val lineStringAdapter: JsonAdapter<GeoJsonGeometry.LineString> =
      moshi.adapter(GeoJsonGeometry.LineString::class.java, Util.NO_ANNOTATIONS, null)
  private val polygonAdapter: JsonAdapter<GeoJsonGeometry.Polygon> =
      moshi.adapter(GeoJsonGeometry.Polygon::class.java, Util.NO_ANNOTATIONS, null)
  private val pointAdapter: JsonAdapter<GeoJsonGeometry.Point> =
      moshi.adapter(GeoJsonGeometry.Point::class.java, Util.NO_ANNOTATIONS, null)

  override fun fromJson(reader: JsonReader): GeoJsonGeometry? {
    // peekJson reads ahead without consuming, so the members skipped while searching for type are
    // still there for the concrete adapter.
    val peekingReader = reader.peekJson()
    val type = peekingReader.use {
      peekingReader.beginObject()
      while (peekingReader.hasNext()) {
        // selectName returns -1 for any other name, and that member's name and value are skipped.
        if (peekingReader.selectName(typeOptions) != -1) {
          return@use peekingReader.nextString()
        } else {
          peekingReader.skipName()
          peekingReader.skipValue()
        }
      }
      // An object with no type member fails with a JsonDataException.
      throw Util.missingProperty("type", "type", peekingReader)
    }
    // Any other type, such as MultiPolygon, raises IllegalArgumentException.
    return when (type) {
      "Point" -> pointAdapter.fromJson(reader)
      "LineString" -> lineStringAdapter.fromJson(reader)
      "Polygon" -> polygonAdapter.fromJson(reader)
      else -> throw IllegalArgumentException("Unknown type: $type")
    }
  }

  override fun toJson(writer: JsonWriter, value: GeoJsonGeometry?) {
    TODO("Not yet implemented")
  }
}
