/*
 * Reads and writes DataUrlResponse as a JSON object with one "data" member, whose value goes
 * through Moshi's UrlResponse adapter. Other members are skipped, and a missing or null "data"
 * raises an exception that names the JSON path.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class DataUrlResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DataUrlResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<UrlResponse> =
    moshi.adapter(UrlResponse::class.java, emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(DataUrlResponse)"

  override fun fromJson(reader: JsonReader): DataUrlResponse {
    var data: UrlResponse? = null

    // beginObject throws if the current token is not an object, for example a bare array or null.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DataUrlResponse(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DataUrlResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // writer.name must come before the delegated toJson call, because the nested adapter writes
    // only the value for the pending name.
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
