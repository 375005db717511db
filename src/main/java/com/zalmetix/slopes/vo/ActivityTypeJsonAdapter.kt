/*
 * Reads keys in any order into nullable locals and builds an ActivityType only once the object
 * closes with both present; writing always emits sportType then equipmentType, each through the
 * Moshi adapter of its type.
 */
package com.zalmetix.slopes.vo

import app.records.SportType
import app.records.SportType2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * The generated-shape adapter of [ActivityType] (camelCase keys "sportType" and "equipmentType";
 * other keys are skipped), found by Moshi through the class's @JsonClass(generateAdapter = true).
 */
class ActivityTypeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivityType>() {
  /**
   * selectName returns a key's index in this list (0 sportType, 1 equipmentType) or -1, which the
   * branches below match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sportType", "equipmentType")

  private val sportTypeAdapter: JsonAdapter<SportType> = moshi.adapter(SportType::class.java, emptySet(), "sportType")

  private val equipmentTypeAdapter: JsonAdapter<SportType2> = moshi.adapter(SportType2::class.java, emptySet(), "equipmentType")

  override fun fromJson(reader: JsonReader): ActivityType {
    var sportType: SportType? = null
    var equipmentType: SportType2? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Both the name and the value of an unknown key are skipped, so the reader lands on the
          // next key.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null throws at once instead of counting as missing; a repeated key keeps its last
        // value.
        0 -> sportType = sportTypeAdapter.fromJson(reader) ?: throw unexpectedNull("sportType", "sportType", reader)
        1 -> equipmentType = equipmentTypeAdapter.fromJson(reader) ?: throw unexpectedNull("equipmentType", "equipmentType", reader)
      }
    }
    reader.endObject()
    // E.g. an object with only sportType throws missingProperty for equipmentType.
    return ActivityType(
        sportType = sportType ?: throw missingProperty("sportType", "sportType", reader),
        equipmentType = equipmentType ?: throw missingProperty("equipmentType", "equipmentType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActivityType?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sportType")
    sportTypeAdapter.toJson(writer, value_.sportType)
    writer.name("equipmentType")
    equipmentTypeAdapter.toJson(writer, value_.equipmentType)
    writer.endObject()
  }

  /**
   * 34 is the exact length of GeneratedJsonAdapter(ActivityType).
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("ActivityType").append(')')
  }
}
