/*
 * Reads and writes BufferManagerJson as a one-key JSON object. The only field is nullable, so a
 * missing key, a JSON null or an object with only unknown keys all give a null
 * currentSessionLoggerPath. None of these cases throws.
 */
package com.zalmetix.slopes.location.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [BufferManagerJson].
 */
class BufferManagerJsonJsonAdapter(moshi: Moshi) : JsonAdapter<BufferManagerJson>() {
  private val options: Options = Options.of(
       "current_session_logger_path"
  )

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "currentSessionLoggerPath")

  override fun fromJson(reader: JsonReader): BufferManagerJson {
    var currentSessionLoggerPath: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key keeps the last value read.
        0 -> currentSessionLoggerPath = stringAdapter.fromJson(reader)

        -1 -> {
          // Any other key is skipped along with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BufferManagerJson(
      currentSessionLoggerPath = currentSessionLoggerPath
    )
  }

  override fun toJson(writer: JsonWriter, value_: BufferManagerJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("current_session_logger_path")
    // A null path still writes the name; whether the null is kept depends on the writer's
    // serializeNulls setting.
    stringAdapter.toJson(writer, value_.currentSessionLoggerPath)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BufferManagerJson)"
}
