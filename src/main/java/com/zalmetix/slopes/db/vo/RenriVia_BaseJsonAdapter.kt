/*
 * Converts RenriVia.Base between its Kotlin form and a JSON object with six keys, using one Moshi
 * adapter per field type, all built once in the constructor. Reading accepts keys in any order,
 * matches each one against the options table, keeps the decoded value in a local, and builds the
 * Base only after the object closes. All six fields are required: a JSON null throws at once and
 * an absent key throws at construction. Writing emits the six keys in the same order as the
 * options table.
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
 * Maps RenriVia.Base to and from JSON objects whose keys are snake_case, such as "slopes_id" for
 * id.
 */
public class RenriVia_BaseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RenriVia.Base>() {
  /**
   * Positions in this list are the numbers matched by the when branches in fromJson, so 0 is
   * "slopes_id" and 5 is "polygon". Reordering one side without the other would put values into
   * the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slopes_id", "localized_names",
      "amenities", "shops", "relations", "polygon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val localizedNamesAdapter: JsonAdapter<LocalizedNames> =
      moshi.adapter(LocalizedNames::class.java, emptySet(), "localizedNames")

  private val listOfAmenityAdapter: JsonAdapter<List<RenriVia.Amenity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RenriVia.Amenity::class.java),
      emptySet(), "amenities")

  private val listOfShopAdapter: JsonAdapter<List<RenriVia.Shop>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RenriVia.Shop::class.java),
      emptySet(), "shops")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "relations")

  /**
   * Decodes a list of coordinate lists, and each inner element goes through Moshi's adapter for
   * LocationCoordinate2D.
   */
  private val listOfListOfLocationCoordinate2DAdapter: JsonAdapter<List<List<LocationCoordinate2D>>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, LocationCoordinate2D::class.java)), emptySet(),
      "polygon")

  /**
   * The capacity matches the text: the 21-character prefix, 13 for "RenriVia.Base" and 1 for the
   * closing parenthesis make 35, which fits in 36.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RenriVia.Base").append(')') }

  override fun fromJson(reader: JsonReader): RenriVia.Base {
    reader.beginObject()
    var id: String? = null
    var localizedNames: LocalizedNames? = null
    var amenities: List<RenriVia.Amenity>? = null
    var shops: List<RenriVia.Shop>? = null
    var relations: List<String>? = null
    var polygon: List<List<LocationCoordinate2D>>? = null
    while (reader.hasNext()) {
      // selectName returns the index of a known key, or -1 for any other key. A key that appears
      // twice is decoded twice, and the later value replaces the earlier one.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "slopes_id",
            reader)
        1 -> localizedNames = localizedNamesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("localizedNames", "localized_names", reader)
        2 -> amenities = listOfAmenityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amenities",
            "amenities", reader)
        3 -> shops = listOfShopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shops", "shops",
            reader)
        4 -> relations = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relations",
            "relations", reader)
        5 -> polygon = listOfListOfLocationCoordinate2DAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("polygon", "polygon", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Stepping past both the name and the value of an unknown entry lets extra keys in the
          // JSON be ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each ?: turns a key that never appeared into a missingProperty error naming both the Kotlin
    // property and its JSON key, for example "id" and "slopes_id".
    return RenriVia.Base(
        id = id ?: throw Util.missingProperty("id", "slopes_id", reader),
        localizedNames = localizedNames ?: throw Util.missingProperty("localizedNames",
            "localized_names", reader),
        amenities = amenities ?: throw Util.missingProperty("amenities", "amenities", reader),
        shops = shops ?: throw Util.missingProperty("shops", "shops", reader),
        relations = relations ?: throw Util.missingProperty("relations", "relations", reader),
        polygon = polygon ?: throw Util.missingProperty("polygon", "polygon", reader)
    )
  }

  /**
   * All six keys are always written, so a Base written here has every key that fromJson requires.
   */
  override fun toJson(writer: JsonWriter, value_: RenriVia.Base?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slopes_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("localized_names")
    localizedNamesAdapter.toJson(writer, value_.localizedNames)
    writer.name("amenities")
    listOfAmenityAdapter.toJson(writer, value_.amenities)
    writer.name("shops")
    listOfShopAdapter.toJson(writer, value_.shops)
    writer.name("relations")
    listOfStringAdapter.toJson(writer, value_.relations)
    writer.name("polygon")
    listOfListOfLocationCoordinate2DAdapter.toJson(writer, value_.polygon)
    writer.endObject()
  }
}
