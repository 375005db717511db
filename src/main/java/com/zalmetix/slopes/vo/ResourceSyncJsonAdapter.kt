/*
 * Converts ResourceSync to and from a JSON object with required string keys id and version.
 * fromJson reads all keys first, then reports a missing id before a missing version; toJson writes
 * id then version.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResourceSyncJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceSync>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "version")
  /**
   * One non-null String adapter serves both keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "id")

  override fun fromJson(reader: JsonReader): ResourceSync {
    var id: String? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are skipped; a repeated key keeps its last value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws at once instead of being treated as missing.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
        }
        1 -> {
          version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
              "version", reader)
        }
      }
    }
    reader.endObject()
    // Neither property has a default, so a missing key fails here; with both missing, only id is
    // reported.
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    } else if (version == null) {
      throw Util.missingProperty("version", "version", reader)
    } else {
      return ResourceSync(
          id = id,
          version = version
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ResourceSync?) {
    // Null input throws; callers wanting null output need a null-safe wrapper of this adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.endObject()
  }

  override fun toString(): String =
      com.mapbox.common.b_2.i(34, "GeneratedJsonAdapter(ResourceSync)")
}
