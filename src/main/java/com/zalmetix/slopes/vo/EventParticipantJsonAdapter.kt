/*
 * Converts EventParticipant to and from a JSON object with keys joined_at and participant. Each
 * value goes to an Instant or OnlineFriend adapter obtained from the Moshi instance given to the
 * constructor.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.time.Instant

class EventParticipantJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventParticipant>() {
  private val options: JsonReader.Options = JsonReader.Options.of("joined_at",
      "participant")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "joinedAt")

  private val participantAdapter: JsonAdapter<OnlineFriend> =
      moshi.adapter(OnlineFriend::class.java, emptySet(), "participant")

  /**
   * Both keys are required and neither may be null: an explicit null throws during the loop, and
   * an absent key throws after endObject. A repeated key keeps its last value, and unknown keys
   * are skipped.
   */
  override fun fromJson(reader: JsonReader): EventParticipant {
    var joinedAt: Instant? = null
    var participant: OnlineFriend? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // joined_at
          joinedAt = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("joinedAt",
              "joined_at", reader)
        }
        1 -> {
          // participant
          participant = participantAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("participant", "participant", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EventParticipant(
        joinedAt ?: throw Util.missingProperty("joinedAt", "joined_at", reader),
        participant ?: throw Util.missingProperty("participant", "participant", reader)
    )
  }

  /**
   * Writes joined_at before participant; a null value_ throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: EventParticipant?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("joined_at")
    instantAdapter.toJson(writer, value_.joinedAt)
    writer.name("participant")
    participantAdapter.toJson(writer, value_.participant)
    writer.endObject()
  }

  /**
   * 38 is the length of the resulting string, so the builder never grows.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(" + "EventParticipant" + ")") }
}
