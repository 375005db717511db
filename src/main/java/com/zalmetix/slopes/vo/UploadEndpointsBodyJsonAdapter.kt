/*
 * Converts UploadEndpointsBody to and from a JSON object with Moshi, using a string adapter for
 * activityId and a list-of-strings adapter for assets. Both properties are required. fromJson
 * throws on an explicit null, and throws again after the loop if either key never appeared.
 * Unknown keys are skipped.
 */
package com.zalmetix.slopes.vo

import com.mapbox.common.b_2
import q8.a_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.Types
import ta.Util

internal class UploadEndpointsBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UploadEndpointsBody>() {
  private val options: a_2 = a_2.l("activityId", "assets")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "activityId")
  /**
   * The list type is built from MutableList and String so that Moshi supplies an adapter for
   * List<String>.
   */
  private val listAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.f(MutableList::class.java, String::class.java), emptySet(),
      "assetNames")

  override fun toString(): String = b_2.i(41, "GeneratedJsonAdapter(UploadEndpointsBody)")

  override fun fromJson(reader: JsonReader): UploadEndpointsBody {
    var activityId: String? = null
    var assetNames: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> activityId = stringAdapter.fromJson(reader) ?: throw Util.m("activityId",
            "activityId", reader)
        // The error names both the Kotlin property assetNames and the JSON key assets, because the
        // two differ.
        1 -> assetNames = listAdapter.fromJson(reader) ?: throw Util.m("assetNames", "assets",
            reader)
      }
    }
    reader.endObject()
    return UploadEndpointsBody(activityId ?: throw Util.g("activityId", "activityId",
        reader), assetNames ?: throw Util.g("assetNames", "assets", reader))
  }

  override fun toJson(writer: JsonWriter, `value`: UploadEndpointsBody?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always holds both keys, in the order activityId, then assets.
    writer.beginObject()
    writer.name("activityId")
    stringAdapter.toJson(writer, `value`.activityId)
    writer.name("assets")
    listAdapter.toJson(writer, `value`.assetNames)
    writer.endObject()
  }
}
