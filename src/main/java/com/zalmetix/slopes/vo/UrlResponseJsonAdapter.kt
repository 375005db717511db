/*
 * Maps UrlResponse to and from a one-key JSON object with Moshi. Because url is nullable, a null
 * or missing url yields a null url rather than an error, and other keys are skipped.
 */
package com.zalmetix.slopes.vo

import com.mapbox.common.b_2
import q8.a_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class UrlResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UrlResponse>() {
  private val options: a_2 = a_2.l("url")
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun toString(): String = b_2.i(33, "GeneratedJsonAdapter(UrlResponse)")

  override fun fromJson(reader: JsonReader): UrlResponse {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A null value stays null, and a repeated url key overwrites the earlier value.
        0 -> url = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return UrlResponse(url)
  }

  override fun toJson(writer: JsonWriter, `value`: UrlResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The url key is written even when url is null.
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, `value`.url)
    writer.endObject()
  }
}
