/*
 * Converts between MapFeatureResponse and a JSON object whose single required key "data" holds the
 * nested value. Both reading in b and writing in f hand that value to dataAdapter, which comes
 * from the Moshi instance at construction; other keys are skipped on read.
 */
package com.zalmetix.slopes.vo

import q8.a_2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.r_2
import com.squareup.moshi.JsonReader
import ta.e_2

class MapFeatureResponseJsonAdapter(
  moshi: Moshi
) : r_2<MapFeatureResponse>() {
  val options: a_2 = a_2.l(
    "data"
  )

  val dataAdapter: r_2<MapFeatureData> =
      r_2.of(moshi.adapter(MapFeatureData::class.java, emptySet(), "data"))

  /**
   * A null under "data" throws at once from e_2.m, while a missing key throws from e_2.g only
   * after the object closes; a repeated key keeps its last value.
   */
  override fun b(reader: JsonReader): MapFeatureResponse? {
    var data_: MapFeatureData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> data_ = dataAdapter.b(reader) ?: throw e_2.m("data_", "data", reader)
      }
    }
    reader.endObject()
    return MapFeatureResponse(
        data = data_ ?: throw e_2.g("data_", "data", reader)
    )
  }

  override fun f(writer: JsonWriter, value_: MapFeatureResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.f(writer, value_.data)
    writer.endObject()
  }

  /**
   * 40 is the exact length: 21 for the prefix, 18 for the class name, 1 for the parenthesis.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("MapFeatureResponse").append(')')
  }
}
