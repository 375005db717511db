/*
 * Reads and writes BeaconState as a JSON object with keys session and has_shared_link. fromJson
 * matches each name against the options by index, sends the value to the nested session adapter or
 * the boolean adapter, and builds the value once the object closes. toJson writes both keys in
 * fixed order.
 */
package com.zalmetix.slopes.recording.plugin.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class BeaconStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BeaconState>() {


  /**
   * Index order must match the when branches in fromJson: 0 is session, 1 is has_shared_link.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("session", "has_shared_link")
  private val sessionAdapter: JsonAdapter<BeaconTrackingSession> =
      moshi.adapter(BeaconTrackingSession::class.java, emptySet(), "session")
  private val hasSharedLinkAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hasSharedLink")

  override fun fromJson(reader: JsonReader): BeaconState {
    var _session: BeaconTrackingSession? = null
    var _hasSharedLink: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once; a repeated key keeps its last value.
        0 -> _session = sessionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("session", "session", reader)
        1 -> _hasSharedLink = hasSharedLinkAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hasSharedLink", "has_shared_link", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws missingProperty; unknown keys were skipped and never fail the read.
    return BeaconState(
        session = _session ?: throw Util.missingProperty("session", "session", reader),
        hasSharedLink = _hasSharedLink ?: throw Util.missingProperty("hasSharedLink", "has_shared_link", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BeaconState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session")
    sessionAdapter.toJson(writer, value_.session)
    writer.name("has_shared_link")
    hasSharedLinkAdapter.toJson(writer, value_.hasSharedLink)
    writer.endObject()
  }
  /**
   * Capacity 33 is the exact output length: 21 for the prefix, 11 for the name, 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BeaconState").append(')')
    }
}
