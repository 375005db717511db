/*
 * Converts EventDisplay to and from a JSON object with the two required string keys
 * "progress_mode" and "roster". fromJson collects both values into nullable locals in any order,
 * skips any other key, and builds the object only after the closing brace. A JSON null fails at
 * once with unexpectedNull, while an absent key fails afterwards with missingProperty.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class EventDisplayJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventDisplay>() {
  private val options: JsonReader.Options = JsonReader.Options.of("progress_mode", "roster")

  /**
   * One String adapter serves both keys, even though it was looked up under the name progressMode.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "progressMode")

  override fun fromJson(reader: JsonReader): EventDisplay {
    var progressMode: String? = null
    var roster: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the last value replaces the earlier one.
        0 -> progressMode = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("progressMode", "progress_mode", reader)
        1 -> roster = stringAdapter.fromJson(reader) ?: throw unexpectedNull("roster", "roster",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both checks run after endObject, so an object that lacks "roster" is fully consumed before
    // the error is thrown.
    return EventDisplay(
        progressMode = progressMode ?: throw missingProperty("progressMode", "progress_mode",
            reader),
        roster = roster ?: throw missingProperty("roster", "roster", reader)
    )
  }

  /**
   * Throws on a null value; use nullSafe() to write JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: EventDisplay?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("progress_mode")
    stringAdapter.toJson(writer, value_.progressMode)
    writer.name("roster")
    stringAdapter.toJson(writer, value_.roster)
    writer.endObject()
  }

  /**
   * 34 is 21 + 12 + 1 characters of "GeneratedJsonAdapter(EventDisplay)".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("EventDisplay").append(')') }
}
