/*
 * Converts TrailMapsState to and from a JSON object with one recognised key, values, whose map is
 * handed to a Moshi adapter built once in the constructor; unknown keys are skipped on read, and a
 * missing or null values throws.
 */
package com.zalmetix.slopes.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshi.Types
import util.JsonUtil.missingProperty
import util.JsonUtil.unexpectedNull

public class TrailMapsStateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrailMapsState>() {
  private val options: JsonReader.Options = JsonReader.Options.of("values")

  private val valuesAdapter: JsonAdapter<Map<String, TrailMapState>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      TrailMapState::class.java), emptySet(), "values")

  public override fun fromJson(reader: JsonReader): TrailMapsState {
    // A repeated values key overwrites the earlier one.
    var values: Map<String, TrailMapState>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> values = valuesAdapter.fromJson(reader) ?: throw unexpectedNull("values",
                "values", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TrailMapsState(
      values = values ?: throw missingProperty("values", "values", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TrailMapsState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    valuesAdapter.toJson(writer, value_.values)
    writer.endObject()
  }

  /**
   * 36 is the exact length: 21 prefix characters, 14 for TrailMapsState, 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TrailMapsState").append(')') }
}
