/*
 * Converts RenriVia.Gate to and from a JSON object with six keys: slopes_id, localized_names,
 * type, ropes, relations and point. fromJson collects the values in any key order and builds the
 * Gate after the object closes. Only localized_names may be null or absent; the other five must be
 * present and non-null. toJson writes all six keys in the order of the options table.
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
 * Maps RenriVia.Gate to and from JSON, where the key "ropes" fills ropeIds.
 */
public class RenriVia_GateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RenriVia.Gate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("slopes_id", "localized_names",
      "type", "ropes", "relations", "point")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableLocalizedNamesAdapter: JsonAdapter<LocalizedNames?> =
      moshi.adapter(LocalizedNames::class.java, emptySet(), "localizedNames")

  private val typeAdapter: JsonAdapter<RenriVia.Gate.Type> =
      moshi.adapter(RenriVia.Gate.Type::class.java, emptySet(), "type")

  /**
   * One adapter reads and writes both "ropes" and "relations", since each is a list of strings.
   * The "ropeIds" argument names only the first of those two uses.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "ropeIds")

  /**
   * point is a single coordinate, unlike the list-of-lists polygon held by Base and Building.
   */
  private val locationCoordinate2DAdapter: JsonAdapter<LocationCoordinate2D> =
      moshi.adapter(LocationCoordinate2D::class.java, emptySet(), "point")

  /**
   * 21 characters of prefix, 13 for "RenriVia.Gate" and 1 for the parenthesis make 35, which fits
   * in 36.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RenriVia.Gate").append(')') }

  override fun fromJson(reader: JsonReader): RenriVia.Gate {
    reader.beginObject()
    var id: String? = null
    var localizedNames: LocalizedNames? = null
    var type: RenriVia.Gate.Type? = null
    var ropeIds: List<String>? = null
    var relations: List<String>? = null
    var point: LocationCoordinate2D? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "slopes_id",
            reader)
        1 -> localizedNames = nullableLocalizedNamesAdapter.fromJson(reader)
        2 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // Errors carry both names: a null under "ropes" is reported as property ropeIds with JSON
        // key ropes.
        3 -> ropeIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ropeIds",
            "ropes", reader)
        4 -> relations = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relations",
            "relations", reader)
        5 -> point = locationCoordinate2DAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("point", "point", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Apart from localizedNames, any field still null here means its key was never seen, and that
    // throws missingProperty.
    return RenriVia.Gate(
        id = id ?: throw Util.missingProperty("id", "slopes_id", reader),
        localizedNames = localizedNames,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        ropeIds = ropeIds ?: throw Util.missingProperty("ropeIds", "ropes", reader),
        relations = relations ?: throw Util.missingProperty("relations", "relations", reader),
        point = point ?: throw Util.missingProperty("point", "point", reader)
    )
  }

  /**
   * A null localizedNames is written as its key followed by a null value, and the writer's
   * serializeNulls setting decides whether that pair is kept.
   */
  override fun toJson(writer: JsonWriter, value_: RenriVia.Gate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slopes_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("localized_names")
    nullableLocalizedNamesAdapter.toJson(writer, value_.localizedNames)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("ropes")
    listOfStringAdapter.toJson(writer, value_.ropeIds)
    writer.name("relations")
    listOfStringAdapter.toJson(writer, value_.relations)
    writer.name("point")
    locationCoordinate2DAdapter.toJson(writer, value_.point)
    writer.endObject()
  }
}
