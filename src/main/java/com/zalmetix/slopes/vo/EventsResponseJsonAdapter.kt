/*
 * Reads and writes EventsResponse as an object with one required data array. The list adapter is
 * built once from a parameterized List<EventRegistration> type, so Moshi supplies the element
 * adapter and each array entry goes through it.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listAdapter: JsonAdapter<List<EventRegistration>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventRegistration::class.java),
      emptySet(), "data")

  override fun fromJson(reader: JsonReader): EventsResponse {
    // A missing data key and data: null both end the read with an exception. One bad entry, such
    // as a registration without id, fails the whole response.
    var data_: List<EventRegistration>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data_ = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EventsResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The list is written back as a JSON array under data, one object per registration.
    writer.beginObject()
    writer.name("data")
    listAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("EventsResponse").append(')')
  }
}
