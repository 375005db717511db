/*
 * Maps AndroidPurchase to and from a JSON object with the keys "signature", "json" and
 * "original_json". fromJson fills nullable locals while it scans and skips unknown keys. It then
 * rejects any required key that never appeared before calling the constructor. toJson writes the
 * three keys in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshi.Types
import com.squareup.moshi.JsonReader.Options
import moshiutil.Util

class AndroidPurchaseJsonAdapter(moshi: Moshi) : JsonAdapter<AndroidPurchase>() {
  private val options: Options = Options.of("signature", "json", "original_json")

  /**
   * One String adapter serves both signature and json, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "signature")

  private val originalJsonAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "originalJson")

  override fun toString(): String = "GeneratedJsonAdapter(AndroidPurchase)"

  override fun fromJson(reader: JsonReader): AndroidPurchase {
    reader.beginObject()
    var signature: String? = null
    var json: String? = null
    var originalJson: Map<String, Any>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here through unexpectedNull, while an absent key is caught
        // after the loop through missingProperty.
        0 -> signature = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signature",
            "signature", reader)
        1 -> json = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("json", "json",
            reader)
        2 -> originalJson = originalJsonAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("originalJson", "original_json", reader)
        -1 -> {
          // Both the name and the value of an unrecognized key are consumed so the reader is
          // positioned at the next property.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (signature == null) throw Util.missingProperty("signature", "signature", reader)
    if (json == null) throw Util.missingProperty("json", "json", reader)
    if (originalJson == null) throw Util.missingProperty("originalJson", "original_json", reader)
    return AndroidPurchase(signature, json, originalJson)
  }

  override fun toJson(writer: JsonWriter, value: AndroidPurchase?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("signature")
    this.stringAdapter.toJson(writer, value.signature)
    writer.name("json")
    this.stringAdapter.toJson(writer, value.json)
    writer.name("original_json")
    this.originalJsonAdapter.toJson(writer, value.originalJson)
    writer.endObject()
  }
}
