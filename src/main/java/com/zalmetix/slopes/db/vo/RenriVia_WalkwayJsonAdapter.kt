/*
 * Converts a RenriVia.Walkway to and from a JSON object. slopes_id, highway:oneway and line_string
 * must be present and non-null, while localized_names and relations may be absent or null.
 * fromJson reads the keys in any order into locals and builds the Walkway after the object closes.
 * toJson writes all five keys in the order of the options table. Unknown keys are dropped on
 * reading and are therefore never written back.
 */
package com.zalmetix.slopes.db.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes RenriVia.Walkway. slopes_id, highway:oneway and line_string are required;
 * localized_names and relations are optional.
 */
class RenriVia_WalkwayJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RenriVia.Walkway>() {
  /**
   * The branch numbers in fromJson follow this order: 0 slopes_id, 1 localized_names, 2
   * highway:oneway, 3 relations and 4 line_string.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slopes_id", "localized_names",
      "highway:oneway", "relations", "line_string")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableLocalizedNamesAdapter: JsonAdapter<LocalizedNames?> =
      moshi.adapter(LocalizedNames::class.java, emptySet(), "localizedNames")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "relations")

  private val listOfLocationCoordinate2DAdapter:
      JsonAdapter<List<LocationCoordinate2D>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LocationCoordinate2D::class.java),
      emptySet(), "lineString")

  /**
   * The capacity of 39 covers the 38 characters appended: 21 for the prefix, 16 for
   * RenriVia.Walkway and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RenriVia.Walkway").append(')') }

  override fun fromJson(reader: JsonReader): RenriVia.Walkway {
    var id: String? = null
    var localizedNames: LocalizedNames? = null
    var highwayOneWay: String? = null
    var relations: List<String>? = null
    var lineString: List<LocationCoordinate2D>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "slopes_id",
            reader)
        1 -> localizedNames = nullableLocalizedNamesAdapter.fromJson(reader)
        // highway:oneway is kept as a plain string, and only a null is refused. Its content is not
        // checked.
        2 -> highwayOneWay = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("highwayOneWay", "highway:oneway", reader)
        // relations may be null, and an explicit null replaces any list read from an earlier
        // relations key.
        3 -> relations = nullableListOfStringAdapter.fromJson(reader)
        4 -> lineString = listOfLocationCoordinate2DAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lineString", "line_string", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object holding only the three required keys yields a Walkway whose localizedNames and
    // relations are both null.
    return RenriVia.Walkway(
        id = id ?: throw Util.missingProperty("id", "slopes_id", reader),
        localizedNames = localizedNames,
        highwayOneWay = highwayOneWay ?: throw Util.missingProperty("highwayOneWay",
            "highway:oneway", reader),
        relations = relations,
        lineString = lineString ?: throw Util.missingProperty("lineString", "line_string", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RenriVia.Walkway?) {
    // Passing null throws before anything is written, so the writer is left unchanged.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slopes_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("localized_names")
    nullableLocalizedNamesAdapter.toJson(writer, value_.localizedNames)
    writer.name("highway:oneway")
    stringAdapter.toJson(writer, value_.highwayOneWay)
    writer.name("relations")
    nullableListOfStringAdapter.toJson(writer, value_.relations)
    writer.name("line_string")
    listOfLocationCoordinate2DAdapter.toJson(writer, value_.lineString)
    writer.endObject()
  }
}
