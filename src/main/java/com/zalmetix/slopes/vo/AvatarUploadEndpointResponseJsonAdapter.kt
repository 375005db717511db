/*
 * Moshi adapter for AvatarUploadEndpointResponse with one required "uploadEndpoint" string key.
 * Reading skips any other keys and fails if that key is missing or null, and writing emits only
 * that key.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import moshiutil.Util

class AvatarUploadEndpointResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AvatarUploadEndpointResponse>() {
  private val options: Options = Options.of("uploadEndpoint")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uploadEndpoint")

  override fun toString(): String = "GeneratedJsonAdapter(AvatarUploadEndpointResponse)"

  override fun fromJson(reader: JsonReader): AvatarUploadEndpointResponse {
    reader.beginObject()
    var uploadEndpoint: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value throws at once rather than leaving the local null, so the missing-key check
        // below fires only when the key never appeared.
        0 -> uploadEndpoint = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("uploadEndpoint", "uploadEndpoint", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (uploadEndpoint == null) throw Util.missingProperty("uploadEndpoint", "uploadEndpoint", reader)
    return AvatarUploadEndpointResponse(uploadEndpoint)
  }

  override fun toJson(writer: JsonWriter, value: AvatarUploadEndpointResponse?) {
    // Null values are rejected; callers needing null output must wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("uploadEndpoint")
    this.stringAdapter.toJson(writer, value.uploadEndpoint)
    writer.endObject()
  }
}
