/*
 * Converts NotificationResponse to and from a JSON object with one key, data, handing the nested
 * object to Moshi's adapter for NotificationData. Reading loops over all keys, keeps the last data
 * value and skips every other key, then builds the response.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ta.Util

@Suppress("DEPRECATION", "UnusedReceiverParameter")
class NotificationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationResponse>() {
  private val options: Options = Options.of("data")

  private val dataAdapter: JsonAdapter<NotificationData> = moshi.adapter(NotificationData::class.java,
      emptySet(), "data")

  override fun fromJson(reader: JsonReader): NotificationResponse {
    var data: NotificationData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for data throws here; a missing data key throws only after the loop.
        0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotificationResponse(data = data ?: throw Util.missingProperty("data_", "data", reader))
  }

  override fun toJson(writer: JsonWriter, value: NotificationResponse?) {
    // Null input throws instead of writing JSON null; the message points callers that need null
    // output to nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(42) { append("GeneratedJsonAdapter(NotificationResponse)") }
  }
}
