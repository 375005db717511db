/*
 * Maps a gate's JSON properties object to ResortMapping.Gate.Properties and back, renaming
 * "slopes_id" to id, "gate" to type and "ropes" to ropeIds. Only id and type are required; the
 * five other strings stay null when absent or read as null. toJson emits each key in one fixed
 * order and hands null optional values to the nullable adapter.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ResortMapping_Gate_PropertiesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResortMapping.Gate.Properties>() {
  public override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("ResortMapping.Gate.Properties").append(')')
  }

  /**
   * Indexes 0 to 6 follow this order and must match the when branches in fromJson; "gate", for
   * example, is index 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slopes_id", "name", "name_en", "name_ja",
      "gate", "ropes", "relations")

  /**
   * Serves the two required keys; the nullable adapter below serves the five optional ones, and
   * both come from the same String lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun fromJson(reader: JsonReader):
      ResortMapping.Gate.Properties {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var nameEn: String? = null
    var nameJa: String? = null
    var type: String? = null
    var ropes: String? = null
    var relations: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required keys throw unexpectedNull on a null value, naming the Kotlin property first and
        // the JSON key second, so a null "slopes_id" reports id.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "slopes_id",
            reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> nameEn = nullableStringAdapter.fromJson(reader)
        3 -> nameJa = nullableStringAdapter.fromJson(reader)
        4 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "gate", reader)
        5 -> ropes = nullableStringAdapter.fromJson(reader)
        6 -> relations = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys come back as -1 still unread, so the name and the value are both skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "slopes_id" or "gate" is caught here with missingProperty, while the optional
    // fields pass through unchanged and may be null.
    return ResortMapping.Gate.Properties(
        id = id ?: throw missingProperty("id", "slopes_id", reader),
        name = name,
        nameEn = nameEn,
        nameJa = nameJa,
        type = type ?: throw missingProperty("type", "gate", reader),
        ropeIds = ropes,
        relations = relations
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ResortMapping.Gate.Properties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slopes_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("name_en")
    nullableStringAdapter.toJson(writer, value_.nameEn)
    writer.name("name_ja")
    nullableStringAdapter.toJson(writer, value_.nameJa)
    writer.name("gate")
    stringAdapter.toJson(writer, value_.type)
    writer.name("ropes")
    nullableStringAdapter.toJson(writer, value_.ropeIds)
    writer.name("relations")
    nullableStringAdapter.toJson(writer, value_.relations)
    writer.endObject()
  }
}
