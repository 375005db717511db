/*
 * Converts BeaconTrackingSession to and from a JSON object with string keys session_id and
 * location_id. fromJson matches names by index against options, skips unknown ones and needs both
 * keys present and non-null before building the value; toJson writes them in fixed order.
 */
package com.zalmetix.slopes.recording.plugin.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class BeaconTrackingSessionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BeaconTrackingSession>() {

  private val options: JsonReader.Options = JsonReader.Options.of("session_id", "location_id")
  /**
   * One string adapter serves both fields, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sessionId")

  override fun fromJson(reader: JsonReader): BeaconTrackingSession {
    var _sessionId: String? = null
    var _locationId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull, naming both the Kotlin property and the JSON
        // key; a duplicated key keeps its last value.
        0 -> _sessionId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sessionId", "session_id", reader)
        1 -> _locationId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("locationId", "location_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BeaconTrackingSession(
        sessionId = _sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
        locationId = _locationId ?: throw
            Util.missingProperty("locationId", "location_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BeaconTrackingSession?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session_id")
    stringAdapter.toJson(writer, value_.sessionId)
    writer.name("location_id")
    stringAdapter.toJson(writer, value_.locationId)
    writer.endObject()
  }
  /**
   * Capacity 43 is the exact output length: 21 for the prefix, 21 for the name, 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BeaconTrackingSession").append(')')
    }
}
