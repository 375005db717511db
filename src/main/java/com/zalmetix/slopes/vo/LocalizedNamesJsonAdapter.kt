/*
 * Converts LocalizedNames to and from a JSON object whose names key holds an object of string
 * values, delegated to a Moshi map adapter. Reading requires names to be present and non-null; an
 * empty object is accepted and gives an empty map. Unknown sibling keys are skipped.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class LocalizedNamesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LocalizedNames>() {
  private val options: JsonReader.Options = JsonReader.Options.of("names")

  /**
   * The type is built from MutableMap with two String arguments, so keys and values are both
   * handled as strings.
   */
  private val mapAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter<Map<String, String>>(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, String::class.java), emptySet(), "names")

  public override fun fromJson(reader: JsonReader): LocalizedNames {
    var names: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null names object throws; a repeated names key replaces the earlier map rather than
        // merging with it.
        0 -> names = mapAdapter.fromJson(reader) ?: throw unexpectedNull("names", "names", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LocalizedNames(
        names = names ?: throw missingProperty("names", "names", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LocalizedNames?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("names")
    // The map is written through the same adapter, so entry order follows the map's own iteration
    // order.
    mapAdapter.toJson(writer, value_.names)
    writer.endObject()
  }

  /**
   * 36 is 21 for the prefix, 14 for LocalizedNames and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LocalizedNames").append(')') }
}
