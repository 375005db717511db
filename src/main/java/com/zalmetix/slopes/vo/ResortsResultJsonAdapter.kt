/*
 * Parses and writes ResortsResult, an object whose only required key is data, which holds an array
 * of ResortDatum. fromJson skips any other key and reads data through a List adapter. It fails
 * with unexpectedNull on a null array, or with missingProperty when data never appears. toJson
 * writes the single data key.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ResortsResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResortsResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Built once from the parameterized type List<ResortDatum>, so each element is read by the
   * ResortDatum adapter.
   */
  private val dataAdapter: JsonAdapter<List<ResortDatum>> = moshi.adapter(Types.newParameterizedType(List::class.java, ResortDatum::class.java), emptySet(), "data")

  override fun fromJson(reader: JsonReader): ResortsResult {
    var data_: List<ResortDatum>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Error messages report the local name data_ together with the JSON key data.
        0 -> data_ = dataAdapter.fromJson(reader) ?: throw unexpectedNull("data_", "data", reader)
      }
    }
    reader.endObject()
    // An empty data array is valid and yields an empty list.
    return ResortsResult(
        data = data_ ?: throw missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResortsResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 35 is 21 characters of prefix, plus 13 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("ResortsResult").append(')')
  }
}
