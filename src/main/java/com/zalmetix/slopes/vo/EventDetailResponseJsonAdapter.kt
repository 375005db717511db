/*
 * Reads and writes EventDetailResponse as a one-key object whose "data" value is handled by the
 * EventDetail adapter resolved from the given Moshi. fromJson ignores every other key, rejects a
 * JSON null for "data", and fails with missingProperty when the key is absent. toJson throws on a
 * null response rather than writing null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class EventDetailResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventDetailResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val eventDetailAdapter: JsonAdapter<EventDetail> =
      moshi.adapter<EventDetail>(EventDetail::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): EventDetailResponse {
    var data_: EventDetail? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "data" appears twice, the later value replaces the earlier one.
        0 -> data_ = eventDetailAdapter.fromJson(reader) ?: throw unexpectedNull("data_", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key check runs only after endObject, so the whole object is consumed before any
    // error is thrown.
    return EventDetailResponse(
        data = data_ ?: throw missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventDetailResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    eventDetailAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 41 is 21 + 19 + 1 characters of "GeneratedJsonAdapter(EventDetailResponse)".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EventDetailResponse").append(')') }
}
