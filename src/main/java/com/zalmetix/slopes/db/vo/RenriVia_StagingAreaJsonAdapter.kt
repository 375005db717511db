/*
 * Converts a RenriVia.StagingArea to and from a JSON object that holds a string id under slopes_id
 * and a polygon given as a list of coordinate lists. fromJson scans the keys in any order into
 * locals and checks that both values arrived only after the object closes. toJson always writes
 * slopes_id before polygon.
 */
package com.zalmetix.slopes.db.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes RenriVia.StagingArea; slopes_id and polygon are both required and non-null.
 */
class RenriVia_StagingAreaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RenriVia.StagingArea>() {
  private val options: JsonReader.Options = JsonReader.Options.of("slopes_id", "polygon")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * The nested parameterized type makes Moshi resolve an adapter for
   * List<List<LocationCoordinate2D>>, so each inner list is read with the LocationCoordinate2D
   * adapter that Moshi supplies.
   */
  private val listOfListOfLocationCoordinate2DAdapter:
      JsonAdapter<List<List<LocationCoordinate2D>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, LocationCoordinate2D::class.java)), emptySet(),
      "polygon")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RenriVia.StagingArea").append(')') }

  override fun fromJson(reader: JsonReader): RenriVia.StagingArea {
    var id: String? = null
    var polygon: List<List<LocationCoordinate2D>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "slopes_id",
            reader)
        // An empty outer array is accepted as a polygon. Only a JSON null is rejected here.
        1 -> polygon = listOfListOfLocationCoordinate2DAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("polygon", "polygon", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName has already consumed the key. skipValue then drops its whole value, nested
          // arrays or objects included, which leaves the reader at the next key or at the end of
          // the object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RenriVia.StagingArea(
        id = id ?: throw Util.missingProperty("id", "slopes_id", reader),
        polygon = polygon ?: throw Util.missingProperty("polygon", "polygon", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RenriVia.StagingArea?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slopes_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("polygon")
    listOfListOfLocationCoordinate2DAdapter.toJson(writer, value_.polygon)
    writer.endObject()
  }
}
