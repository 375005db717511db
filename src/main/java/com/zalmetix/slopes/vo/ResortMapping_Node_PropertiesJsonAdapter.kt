/*
 * Maps a node's JSON properties object to ResortMapping.Node.Properties and back. It renames
 * "slopes_id" to id, "node" to type, "building" to buildingId and "base" to baseId, and drops the
 * "node:" prefix from amenities and shops. Required keys are "slopes_id", "name" and "node"; the
 * other seven strings are null when absent or read as null. toJson names all ten keys in a fixed
 * order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ResortMapping_Node_PropertiesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResortMapping.Node.Properties>() {
  public override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("ResortMapping.Node.Properties").append(')')
  }

  /**
   * List position is the index the when branches match on, so "node" is 4, "building" 7 and "base"
   * 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slopes_id", "name", "name_en", "name_ja",
      "node", "node:amenities", "node:shops", "building", "base", "relations")

  /**
   * Used for the three required keys; the nullable adapter comes from the same String lookup and
   * covers the seven optional ones.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "nameEn")

  public override fun fromJson(reader: JsonReader):
      ResortMapping.Node.Properties {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var nameEn: String? = null
    var nameJa: String? = null
    var type: String? = null
    var amenities: String? = null
    var shops: String? = null
    var buildingId: String? = null
    var baseId: String? = null
    var relations: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value on a required key fails here with unexpectedNull, naming the property and
        // then the key, so a null "node" reports type.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "slopes_id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        2 -> nameEn = nullableStringAdapter.fromJson(reader)
        3 -> nameJa = nullableStringAdapter.fromJson(reader)
        4 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "node", reader)
        // Optional keys accept null silently, so a later null for a key overwrites an earlier
        // string.
        5 -> amenities = nullableStringAdapter.fromJson(reader)
        6 -> shops = nullableStringAdapter.fromJson(reader)
        7 -> buildingId = nullableStringAdapter.fromJson(reader)
        8 -> baseId = nullableStringAdapter.fromJson(reader)
        9 -> relations = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Keys outside the list return -1 unread and are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For an object lacking "node", id and name pass and missingProperty is raised for type, the
    // third required argument checked.
    return ResortMapping.Node.Properties(
        id = id ?: throw missingProperty("id", "slopes_id", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        nameEn = nameEn,
        nameJa = nameJa,
        type = type ?: throw missingProperty("type", "node", reader),
        amenities = amenities,
        shops = shops,
        buildingId = buildingId,
        baseId = baseId,
        relations = relations
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ResortMapping.Node.Properties?) {
    // A null Node.Properties is rejected; nullSafe() is the way to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slopes_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("name_en")
    nullableStringAdapter.toJson(writer, value_.nameEn)
    writer.name("name_ja")
    nullableStringAdapter.toJson(writer, value_.nameJa)
    writer.name("node")
    stringAdapter.toJson(writer, value_.type)
    writer.name("node:amenities")
    nullableStringAdapter.toJson(writer, value_.amenities)
    writer.name("node:shops")
    nullableStringAdapter.toJson(writer, value_.shops)
    writer.name("building")
    nullableStringAdapter.toJson(writer, value_.buildingId)
    writer.name("base")
    nullableStringAdapter.toJson(writer, value_.baseId)
    writer.name("relations")
    nullableStringAdapter.toJson(writer, value_.relations)
    writer.endObject()
  }
}
