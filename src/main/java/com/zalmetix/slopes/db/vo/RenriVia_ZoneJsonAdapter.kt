/*
 * Converts a RenriVia.Zone to and from a JSON object through Moshi, with the delegate adapters
 * fetched once in the constructor. fromJson collects values in nullable locals, accepts keys in
 * any order and skips unknown ones. It then requires slopes_id, type and polygon, but lets
 * relations be null or absent. toJson writes the four keys in a fixed order.
 */
package com.zalmetix.slopes.db.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for RenriVia.Zone. The property id is read from and written to the JSON key
 * "slopes_id".
 */
class RenriVia_ZoneJsonAdapter(moshi: Moshi) : JsonAdapter<RenriVia.Zone>() {
  /**
   * The position of each name here must match its branch number in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slopes_id", "type", "relations",
      "polygon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val typeAdapter: JsonAdapter<RenriVia.Zone.Type> =
      moshi.adapter(RenriVia.Zone.Type::class.java, emptySet(), "type")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "relations")

  /**
   * The inner newParameterizedType builds List<LocationCoordinate2D>, so each element of polygon
   * is itself read as a list of coordinates.
   */
  private val listOfListOfLocationCoordinate2DAdapter:
      JsonAdapter<List<List<LocationCoordinate2D>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, LocationCoordinate2D::class.java)), emptySet(),
      "polygon")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RenriVia.Zone").append(')')
  }

  override fun fromJson(reader: JsonReader): RenriVia.Zone {
    var id: String? = null
    var type: RenriVia.Zone.Type? = null
    var relations: List<String>? = null
    var polygon: List<List<LocationCoordinate2D>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null slopes_id throws here, naming both property id and key slopes_id, so the error
        // can be traced from either name.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "slopes_id",
            reader)
        1 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // There is no null check here: a JSON null and an absent relations key both give a Zone
        // whose relations is null.
        2 -> relations = nullableListOfStringAdapter.fromJson(reader)
        3 -> polygon = listOfListOfLocationCoordinate2DAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("polygon", "polygon", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The required-key checks run only after the object has been fully consumed.
    reader.endObject()
    return RenriVia.Zone(
        id = id ?: throw Util.missingProperty("id", "slopes_id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        relations = relations,
        polygon = polygon ?: throw Util.missingProperty("polygon", "polygon", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RenriVia.Zone?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slopes_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("relations")
    // A null relations is written as JSON null, which the writer omits when serializeNulls is off.
    nullableListOfStringAdapter.toJson(writer, value_.relations)
    writer.name("polygon")
    listOfListOfLocationCoordinate2DAdapter.toJson(writer, value_.polygon)
    writer.endObject()
  }
}
