/*
 * Converts a RenriVia.Rope to and from a JSON object by handing each value to a Moshi adapter that
 * is looked up once, when the class is built. fromJson matches each key against the options table
 * and keeps the values in locals. It builds the Rope only after the object closes, so the keys may
 * come in any order, and it skips unknown keys. toJson always writes slopes_id, relations and
 * line_string in that fixed order.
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
 * Reads and writes RenriVia.Rope as a JSON object with keys slopes_id, relations and line_string;
 * all three are required and none may be null.
 */
class RenriVia_RopeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RenriVia.Rope>() {
  /**
   * The when in fromJson branches on these positions: 0 is slopes_id, 1 is relations and 2 is
   * line_string. Adding or reordering a key means renumbering those branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slopes_id", "relations",
      "line_string")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "relations")

  private val listOfLocationCoordinate2DAdapter:
      JsonAdapter<List<LocationCoordinate2D>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LocationCoordinate2D::class.java),
      emptySet(), "lineString")

  /**
   * The capacity of 36 is one more than the 35 characters appended, which are 21 for the prefix,
   * 13 for RenriVia.Rope and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RenriVia.Rope").append(')') }

  override fun fromJson(reader: JsonReader): RenriVia.Rope {
    var id: String? = null
    var relations: List<String>? = null
    var lineString: List<LocationCoordinate2D>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails at once. A repeated key just overwrites
        // the earlier value, so the last one wins.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "slopes_id",
            reader)
        1 -> relations = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("relations", "relations", reader)
        2 -> lineString = listOfLocationCoordinate2DAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lineString", "line_string", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run only here, after the whole object has been read. An absent key
    // throws the exception built by Util.missingProperty, which names both the Kotlin property and
    // the JSON key.
    return RenriVia.Rope(
        id = id ?: throw Util.missingProperty("id", "slopes_id", reader),
        relations = relations ?: throw Util.missingProperty("relations", "relations", reader),
        lineString = lineString ?: throw Util.missingProperty("lineString", "line_string", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RenriVia.Rope?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slopes_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("relations")
    listOfStringAdapter.toJson(writer, value_.relations)
    writer.name("line_string")
    listOfLocationCoordinate2DAdapter.toJson(writer, value_.lineString)
    writer.endObject()
  }
}
