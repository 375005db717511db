/*
 * Converts RequestUploadEndpointsResponse to and from JSON and hands the nested map to a Moshi map
 * adapter. Reading skips unknown keys and fails when uploadEndpoints is null or missing. Writing
 * emits just that one key.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshi.Types.newParameterizedType
import util.JsonUtil.missingProperty
import util.JsonUtil.unexpectedNull

class RequestUploadEndpointsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestUploadEndpointsResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("uploadEndpoints")

  /**
   * The adapter is built from a parameterized Map<String, String> type so that Moshi can choose an
   * adapter for the generic map, which a plain class token could not describe.
   */
  private val mapAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter<Map<String, String>>(newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "uploadEndpoints")

  override fun fromJson(reader: JsonReader): RequestUploadEndpointsResponse {
    var uploadEndpoints: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          uploadEndpoints = mapAdapter.fromJson(reader) ?: throw unexpectedNull("uploadEndpoints",
              "uploadEndpoints", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the uploadEndpoints key repeats, only the last map read is kept. An empty JSON object {}
    // still counts as present.
    return RequestUploadEndpointsResponse(
        uploadEndpoints = uploadEndpoints ?: throw missingProperty("uploadEndpoints",
            "uploadEndpoints", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestUploadEndpointsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uploadEndpoints")
    mapAdapter.toJson(writer, value_.uploadEndpoints)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RequestUploadEndpointsResponse)"
}
