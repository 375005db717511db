/*
 * Converts the properties object of a walkway between JSON and ResortMapping.Walkway.Properties.
 * fromJson matches each key against a fixed options table, holds values in local nullable slots,
 * and builds the object only after endObject, so keys may arrive in any order and unknown ones are
 * skipped. Two String adapters split the rules: one rejects JSON null for the required slopes_id
 * and highway:oneway keys, and the other lets the name fields and relations be null or absent.
 * toJson writes all six keys in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ResortMapping_Walkway_PropertiesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResortMapping.Walkway.Properties>() {
  /**
   * The position of each name sets the index that fromJson matches on, from slopes_id at 0 to
   * relations at 5, so inserting a name shifts every later case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slopes_id", "name", "name_en",
      "name_ja", "highway:oneway", "relations")

  /**
   * Typed as non-null and shared by slopes_id and highway:oneway; a JSON null for either key
   * becomes an unexpectedNull error in fromJson.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Nullable counterpart over the same String type, shared by name, name_en, name_ja and
   * relations.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun fromJson(reader: JsonReader): ResortMapping.Walkway.Properties {
    var id: String? = null
    var name: String? = null
    var nameEn: String? = null
    var nameJa: String? = null
    var highwayOneWay: String? = null
    var relations: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the options index of the next key, or -1 for a key not in the table; -1
      // skips both the name and its value. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "slopes_id", reader)
        1 -> name = stringAdapter.fromJson(reader)
        2 -> nameEn = stringAdapter.fromJson(reader)
        3 -> nameJa = stringAdapter.fromJson(reader)
        4 -> highwayOneWay = idAdapter.fromJson(reader) ?: throw unexpectedNull("highwayOneWay",
            "highway:oneway", reader)
        5 -> relations = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A required key that never appeared leaves its slot null and throws missingProperty here,
    // while absent optional keys stay null; for example, {"slopes_id":"a","highway:oneway":"no"}
    // sets only id and highwayOneWay.
    return ResortMapping.Walkway.Properties(
        id = id ?: throw missingProperty("id", "slopes_id", reader),
        name = name,
        nameEn = nameEn,
        nameJa = nameJa,
        highwayOneWay = highwayOneWay ?: throw missingProperty("highwayOneWay", "highway:oneway",
            reader),
        relations = relations
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResortMapping.Walkway.Properties?) {
    // A null value is rejected instead of being written, so a nullable field of this type needs an
    // adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slopes_id")
    idAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("name_en")
    stringAdapter.toJson(writer, value_.nameEn)
    writer.name("name_ja")
    stringAdapter.toJson(writer, value_.nameJa)
    writer.name("highway:oneway")
    idAdapter.toJson(writer, value_.highwayOneWay)
    writer.name("relations")
    stringAdapter.toJson(writer, value_.relations)
    writer.endObject()
  }

  /**
   * 54 is the exact length of the result: 21 characters of prefix, 32 of type name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(").append("ResortMapping.Walkway.Properties").append(')')
  }
}
