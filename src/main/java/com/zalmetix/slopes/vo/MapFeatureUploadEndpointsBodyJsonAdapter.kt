/*
 * Reads and writes MapFeatureUploadEndpointsBody as a JSON object with the keys "mapFeatureId" and
 * "assets", both required. A String adapter and a List<String> adapter come from the Moshi
 * instance at construction. b fills the two fields key by key, and f writes them back in the same
 * key order.
 */
package com.zalmetix.slopes.vo

import q8.a_2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.N_2
import ra.r_2
import com.squareup.moshi.JsonReader
import ta.e_2

class MapFeatureUploadEndpointsBodyJsonAdapter(
  moshi: Moshi
) : r_2<MapFeatureUploadEndpointsBody>() {
  val options: a_2 = a_2.l(
    "mapFeatureId",
    "assets"
  )

  val stringAdapter: r_2<String> = r_2.of(moshi.adapter(String::class.java, emptySet(),
      "mapFeatureId"))

  val listOfStringAdapter: r_2<List<String>> = r_2.of(moshi.adapter(N_2.f(List::class.java,
      String::class.java), emptySet(), "assetNames"))

  override fun b(reader: JsonReader): MapFeatureUploadEndpointsBody? {
    var mapFeatureId_: String? = null
    var assetNames_: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the position in options, 0 for "mapFeatureId" and 1 for "assets", or -1
      // for any other key, which is skipped along with its value.
      when (reader.selectName(options.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A null value throws here inside the loop, while an absent key throws below only once the
        // object is closed.
        0 -> mapFeatureId_ = stringAdapter.b(reader) ?:
            throw e_2.m("mapFeatureId", "mapFeatureId", reader)
        1 -> assetNames_ = listOfStringAdapter.b(reader) ?:
            throw e_2.m("assetNames", "assets", reader)
      }
    }
    reader.endObject()
    return MapFeatureUploadEndpointsBody(
        mapFeatureId = mapFeatureId_ ?: throw e_2.g("mapFeatureId", "mapFeatureId", reader),
        assetNames = assetNames_ ?: throw e_2.g("assetNames", "assets", reader)
    )
  }

  override fun f(writer: JsonWriter, value_: MapFeatureUploadEndpointsBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mapFeatureId")
    stringAdapter.f(writer, value_.mapFeatureId)
    writer.name("assets")
    listOfStringAdapter.f(writer, value_.assetNames)
    writer.endObject()
  }

  /**
   * 51 is the exact length: 21 for the prefix, 29 for the class name, 1 for the parenthesis.
   */
  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("MapFeatureUploadEndpointsBody").append(')')
  }
}
