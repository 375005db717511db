/*
 * Reads and writes LocalMedia as a JSON object with the keys uri_string, timestamp and is_video,
 * handing each value to an adapter obtained from the supplied Moshi instance.
 */
package com.zalmetix.slopes.photos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

class LocalMediaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LocalMedia>() {
  /**
   * The order of these names fixes the indices selectName returns: 0 for uri_string, 1 for
   * timestamp, 2 for is_video, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uri_string",
      "timestamp", "is_video")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "uriString")

  private val instantAdapter: JsonAdapter<Instant> =
      moshi.adapter(Instant::class.java, emptySet(), "timestamp")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isVideo")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LocalMedia").append(')') }

  public override fun fromJson(reader: JsonReader): LocalMedia {
    var uriString: String? = null
    var timestamp: Instant? = null
    var isVideo: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value throws at once. A repeated key overwrites
        // the earlier value, so the last one wins.
        0 -> uriString = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("uriString", "uri_string", reader)
        1 -> timestamp = instantAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timestamp", "timestamp", reader)
        2 -> isVideo = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isVideo", "is_video", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any of the three keys is absent, the call throws here, after the whole object has already
    // been consumed.
    return LocalMedia(
        uriString = uriString ?: throw Util.missingProperty("uriString", "uri_string", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        isVideo = isVideo ?: throw Util.missingProperty("isVideo", "is_video", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LocalMedia?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are written every time in a fixed order, so the output never omits a property
    // and never holds null values.
    writer.beginObject()
    writer.name("uri_string")
    stringAdapter.toJson(writer, value_.uriString)
    writer.name("timestamp")
    instantAdapter.toJson(writer, value_.timestamp)
    writer.name("is_video")
    booleanAdapter.toJson(writer, value_.isVideo)
    writer.endObject()
  }
}
