/*
 * Moshi adapter that maps LegacyTrailMapsCache to a JSON object with a single required "values"
 * key. fromJson matches keys against a fixed option list, and toJson writes the one field. Both
 * delegate the nested map to an adapter obtained from the given Moshi.
 */
package com.zalmetix.slopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class MigrationManager_LegacyTrailMapsCacheJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MigrationManager.LegacyTrailMapsCache>() {
  /**
   * selectName yields 0 for "values" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("values")

  private val nullableMapOfStringMapOfStringStringAdapter:
      JsonAdapter<Map<String, Map<String, String>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)), emptySet(), "values")

  override fun fromJson(reader: JsonReader): MigrationManager.LegacyTrailMapsCache {
    var values: Map<String, Map<String, String>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"values":{"a":{"b":"c"}},"x":1}, x is skipped and values becomes a→{b→c}. An explicit
      // null throws unexpectedNull, and a repeated key keeps the last value read.
      when (reader.selectName(options)) {
        0 -> values = nullableMapOfStringMapOfStringStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("values", "values", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without "values", such as {}, throws missingProperty.
    return MigrationManager.LegacyTrailMapsCache(
        values = values ?: throw Util.missingProperty("values", "values", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: MigrationManager.LegacyTrailMapsCache?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    nullableMapOfStringMapOfStringStringAdapter.toJson(writer, `value`.values)
    writer.endObject()
  }

  override fun toString(): String = StringBuilder(59)
      .append("GeneratedJsonAdapter(").append("MigrationManager.LegacyTrailMapsCache")
      .append(')')
      .toString()
}
