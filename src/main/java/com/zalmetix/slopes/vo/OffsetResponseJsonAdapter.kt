/*
 * Converts OffsetResponse to and from a JSON object holding one integer under offset, with Moshi's
 * Int adapter reading and writing the number. The value sits in a nullable local so that an absent
 * key can be told apart from any integer, zero included.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ta.Util

@Suppress("DEPRECATION", "UnusedReceiverParameter")
class OffsetResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OffsetResponse>() {
  private val options: Options = Options.of("offset")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "offset")

  override fun fromJson(reader: JsonReader): OffsetResponse {
    var offset: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws unexpectedNull at once; a repeated key keeps the last value.
        0 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key throws missingProperty, so {} never turns into an offset of 0.
    return OffsetResponse(offset = offset ?: throw Util.missingProperty("offset", "offset", reader))
  }

  override fun toJson(writer: JsonWriter, value: OffsetResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    intAdapter.toJson(writer, value.offset)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(36) { append("GeneratedJsonAdapter(OffsetResponse)") }
  }
}
