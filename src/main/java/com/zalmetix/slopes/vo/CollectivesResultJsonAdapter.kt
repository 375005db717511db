/*
 * Maps CollectivesResult to and from a JSON object whose "data" member holds an array of
 * CollectiveDetail objects. The array goes through a list adapter that uses the CollectiveDetail
 * adapter for each element. Unknown members are skipped, and a missing or null "data" throws.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class CollectivesResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CollectivesResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * The parameterized type is needed because List::class alone carries no element type, so Moshi
   * could not choose CollectiveDetail for the elements.
   */
  private val dataAdapter: JsonAdapter<List<CollectiveDetail>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, CollectiveDetail::class.java), emptySet(),
        "data")

  override fun toString(): String = "GeneratedJsonAdapter(CollectivesResult)"

  override fun fromJson(reader: JsonReader): CollectivesResult {
    var data: List<CollectiveDetail>? = null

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
    return CollectivesResult(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CollectivesResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
