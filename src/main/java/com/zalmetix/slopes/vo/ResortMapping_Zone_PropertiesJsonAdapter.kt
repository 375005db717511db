/*
 * Reads and writes ResortMapping.Zone.Properties, whose JSON uses the key slopes_id for id and
 * zone for type. id and type share the non-null String adapter and are required, while relations
 * may be null or absent. fromJson gathers values into locals in any key order, skips unknown keys
 * and constructs the object after endObject, and toJson writes the same three keys back.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@OptIn(ExperimentalStdlibApi::class)
class ResortMapping_Zone_PropertiesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResortMapping.Zone.Properties>() {
  /**
   * The indices are slopes_id 0, zone 1 and relations 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slopes_id", "zone",
      "relations")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val relationsAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "relations")

  override fun fromJson(reader: JsonReader): ResortMapping.Zone.Properties {
    var id: String? = null
    var type: String? = null
    var relations: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "slopes_id", reader)
        // The zone key fills the type property through the same adapter as id, so both reject
        // null.
        1 -> type = idAdapter.fromJson(reader) ?: throw unexpectedNull("type", "zone", reader)
        2 -> relations = relationsAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // For example, {"slopes_id":"z1","zone":"x"} yields relations null, while leaving out zone
    // throws missingProperty for type.
    return ResortMapping.Zone.Properties(
        id = id ?: throw missingProperty("id", "slopes_id", reader),
        type = type ?: throw missingProperty("type", "zone", reader),
        relations = relations
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResortMapping.Zone.Properties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slopes_id")
    idAdapter.toJson(writer, value_.id)
    writer.name("zone")
    // type is written back under the key zone, so the output can be read again by fromJson.
    idAdapter.toJson(writer, value_.type)
    writer.name("relations")
    relationsAdapter.toJson(writer, value_.relations)
    writer.endObject()
  }

  /**
   * 51 is 21 characters of prefix, plus 29 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("ResortMapping.Zone.Properties").append(')')
  }
}
