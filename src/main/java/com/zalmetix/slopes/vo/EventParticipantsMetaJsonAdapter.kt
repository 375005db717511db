/*
 * Converts EventParticipantsMeta to and from a JSON object with keys participant_count and
 * generated_at, using a primitive Int adapter and an Instant adapter from the supplied Moshi.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.time.Instant

class EventParticipantsMetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventParticipantsMeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("participant_count",
      "generated_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "participantCount")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "generatedAt")

  /**
   * Each key must be present and non-null: a JSON null throws unexpectedNull inside the loop,
   * while a key that never appears throws missingProperty once the object is closed. Unknown keys
   * are skipped, and a repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): EventParticipantsMeta {
    var participantCount: Int? = null
    var generatedAt: Instant? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // participant_count
          participantCount = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("participantCount", "participant_count", reader)
        }
        1 -> {
          // generated_at
          generatedAt = instantAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("generatedAt", "generated_at", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EventParticipantsMeta(
        participantCount ?: throw Util.missingProperty("participantCount", "participant_count",
        reader),
        generatedAt ?: throw Util.missingProperty("generatedAt", "generated_at", reader)
    )
  }

  /**
   * Always writes both keys, participant_count first; passing null throws instead of producing
   * JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: EventParticipantsMeta?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("participant_count")
    intAdapter.toJson(writer, value_.participantCount)
    writer.name("generated_at")
    instantAdapter.toJson(writer, value_.generatedAt)
    writer.endObject()
  }

  /**
   * 43 matches the length of GeneratedJsonAdapter(EventParticipantsMeta).
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(" + "EventParticipantsMeta" + ")") }
}
