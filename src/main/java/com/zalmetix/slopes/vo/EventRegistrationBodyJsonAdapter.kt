/*
 * Converts EventRegistrationBody to and from a JSON object with the single key share_location,
 * read and written through a primitive Boolean adapter.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class EventRegistrationBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventRegistrationBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("share_location")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "shareLocation")

  /**
   * share_location must appear and must not be null; any other key is skipped, and if
   * share_location repeats, the last value wins.
   */
  override fun fromJson(reader: JsonReader): EventRegistrationBody {
    var shareLocation: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // share_location
          shareLocation = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("shareLocation", "share_location", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EventRegistrationBody(
        shareLocation ?: throw Util.missingProperty("shareLocation", "share_location", reader)
    )
  }

  /**
   * Always writes share_location; a null value_ throws rather than writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: EventRegistrationBody?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("share_location")
    booleanAdapter.toJson(writer, value_.shareLocation)
    writer.endObject()
  }

  /**
   * 43 is the length of GeneratedJsonAdapter(EventRegistrationBody).
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(" + "EventRegistrationBody" + ")") }
}
