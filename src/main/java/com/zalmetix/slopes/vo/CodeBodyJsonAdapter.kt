/*
 * Converts CodeBody to and from a JSON object with one key, code. Reading walks the object's
 * names, keeps the value of code and skips any other key along with its value. Writing passes the
 * code value, null included, to the string adapter under the code key.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CodeBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CodeBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun fromJson(reader: JsonReader): CodeBody {
    // Stays null if code is absent or is JSON null, so both cases yield CodeBody(null); if the key
    // is repeated, the last value wins.
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CodeBody(
        code = code
    )
  }

  override fun toJson(writer: JsonWriter, value_: CodeBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("CodeBody").append(')')
  }
}
