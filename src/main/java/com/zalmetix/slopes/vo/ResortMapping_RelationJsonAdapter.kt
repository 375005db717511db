/*
 * Serializes ResortMapping.Relation as a JSON object of "properties" and "geometries" and parses
 * it back, each value handled by an adapter Moshi provides at construction. Both keys must be
 * present and non-null. Unknown keys are skipped, and key order on input does not matter.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ResortMapping_RelationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResortMapping.Relation>() {
  /**
   * Capacity 44 equals the output length: 21 characters of prefix, 22 of the type name and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("ResortMapping.Relation").append(')')
  }

  /**
   * Index 0 is "properties" and 1 is "geometries"; the when branches in fromJson rely on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("properties", "geometries")

  private val propertiesAdapter: JsonAdapter<ResortMapping.Relation.Properties> =
      moshi.adapter(ResortMapping.Relation.Properties::class.java, emptySet(), "properties")

  private val geometriesAdapter: JsonAdapter<List<GeoJsonGeometry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GeoJsonGeometry::class.java),
      emptySet(), "geometries")

  public override fun fromJson(reader: JsonReader):
      ResortMapping.Relation {
    reader.beginObject()
    var properties: ResortMapping.Relation.Properties? = null
    var geometries: List<GeoJsonGeometry>? = null
    // A null value fails immediately via unexpectedNull, and a duplicated key keeps its last
    // value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> properties = propertiesAdapter.fromJson(reader) ?:
            throw unexpectedNull("properties", "properties", reader)
        1 -> geometries = geometriesAdapter.fromJson(reader) ?:
            throw unexpectedNull("geometries", "geometries", reader)
        -1 -> {
          // selectName gives -1 without consuming an unlisted name, so the name and its value are
          // skipped together.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is reported with missingProperty only now, after the object is
    // closed.
    return ResortMapping.Relation(
        properties = properties ?: throw missingProperty("properties", "properties", reader), 
        geometries = geometries ?: throw missingProperty("geometries", "geometries", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ResortMapping.Relation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("properties")
    propertiesAdapter.toJson(writer, value_.properties)
    writer.name("geometries")
    geometriesAdapter.toJson(writer, value_.geometries)
    writer.endObject()
  }
}
