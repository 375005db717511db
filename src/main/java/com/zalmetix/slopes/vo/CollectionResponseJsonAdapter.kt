/*
 * Converts a JSON object with a single "data" member to and from CollectionResponse, handing that
 * member's value to the adapter Moshi supplies for CollectionData. Reading walks the object's
 * names once, keeps the "data" value, skips every other member, and throws if "data" is absent or
 * null. Writing emits only that one member.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class CollectionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CollectionResponse>() {
  /**
   * Options lets selectName map "data" to index 0 and return -1 for any other name, which the when
   * branches in fromJson rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<CollectionData> =
    moshi.adapter(CollectionData::class.java, emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(CollectionResponse)"

  override fun fromJson(reader: JsonReader): CollectionResponse {
    var data: CollectionData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CollectionResponse(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CollectionResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
