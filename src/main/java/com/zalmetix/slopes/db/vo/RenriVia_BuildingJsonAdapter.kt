/*
 * Converts RenriVia.Building to and from a JSON object with nine keys, reading the keys in any
 * order and writing them in a fixed order. id, type, amenities and polygon are required: a JSON
 * null for any of them throws during the loop, and an absent key throws when the Building is
 * built. The other five keys (name, localized_names, shops, base and relations) may be null or
 * absent and then stay null. A single nullable string adapter handles both name and base.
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
 * Maps RenriVia.Building to and from JSON, where the keys "name" and "base" fill _name and
 * baseId.
 */
public class RenriVia_BuildingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RenriVia.Building>() {
  /**
   * Index order here drives the when branches in fromJson: 1 is "name" and feeds _name, and 6 is
   * "base" and feeds baseId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slopes_id", "name",
      "localized_names", "type", "amenities", "shops", "base", "relations", "polygon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Because this adapter is nullable, a JSON null under name or base is stored as null instead of
   * raising an error. The same instance both reads and writes those two keys.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "_name")

  private val nullableLocalizedNamesAdapter: JsonAdapter<LocalizedNames?> =
      moshi.adapter(LocalizedNames::class.java, emptySet(), "localizedNames")

  private val typeAdapter: JsonAdapter<RenriVia.Building.Type> =
      moshi.adapter(RenriVia.Building.Type::class.java, emptySet(), "type")

  private val listOfAmenityAdapter: JsonAdapter<List<RenriVia.Amenity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RenriVia.Amenity::class.java),
      emptySet(), "amenities")

  private val nullableListOfShopAdapter: JsonAdapter<List<RenriVia.Shop>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RenriVia.Shop::class.java),
      emptySet(), "shops")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "relations")

  private val listOfListOfLocationCoordinate2DAdapter: JsonAdapter<List<List<LocationCoordinate2D>>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, LocationCoordinate2D::class.java)), emptySet(),
      "polygon")

  /**
   * 21 characters of prefix, 17 for "RenriVia.Building" and 1 for the parenthesis make 39, within
   * the 40 reserved.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RenriVia.Building").append(')') }

  override fun fromJson(reader: JsonReader): RenriVia.Building {
    reader.beginObject()
    var id: String? = null
    var _name: String? = null
    var localizedNames: LocalizedNames? = null
    var type: RenriVia.Building.Type? = null
    var amenities: List<RenriVia.Amenity>? = null
    var shops: List<RenriVia.Shop>? = null
    var baseId: String? = null
    var relations: List<String>? = null
    var polygon: List<List<LocationCoordinate2D>>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "slopes_id",
            reader)
        // No unexpectedNull check follows here, so a JSON null and a missing "name" key both leave
        // _name null.
        1 -> _name = nullableStringAdapter.fromJson(reader)
        2 -> localizedNames = nullableLocalizedNamesAdapter.fromJson(reader)
        3 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        4 -> amenities = listOfAmenityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("amenities", "amenities", reader)
        5 -> shops = nullableListOfShopAdapter.fromJson(reader)
        // baseId reuses the adapter from the name key, since both are optional strings.
        6 -> baseId = nullableStringAdapter.fromJson(reader)
        7 -> relations = nullableListOfStringAdapter.fromJson(reader)
        8 -> polygon = listOfListOfLocationCoordinate2DAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("polygon", "polygon", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys outside the nine are consumed and dropped, so they never reach the Building.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the four required fields carry a ?: check here; the five optional ones pass through
    // exactly as they were read.
    return RenriVia.Building(
        id = id ?: throw Util.missingProperty("id", "slopes_id", reader),
        _name = _name,
        localizedNames = localizedNames,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        amenities = amenities ?: throw Util.missingProperty("amenities", "amenities", reader),
        shops = shops,
        baseId = baseId,
        relations = relations,
        polygon = polygon ?: throw Util.missingProperty("polygon", "polygon", reader)
    )
  }

  /**
   * A null optional field still has its key written, followed by a null value. Whether that pair
   * appears in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: RenriVia.Building?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slopes_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_._name)
    writer.name("localized_names")
    nullableLocalizedNamesAdapter.toJson(writer, value_.localizedNames)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("amenities")
    listOfAmenityAdapter.toJson(writer, value_.amenities)
    writer.name("shops")
    nullableListOfShopAdapter.toJson(writer, value_.shops)
    writer.name("base")
    nullableStringAdapter.toJson(writer, value_.baseId)
    writer.name("relations")
    nullableListOfStringAdapter.toJson(writer, value_.relations)
    writer.name("polygon")
    listOfListOfLocationCoordinate2DAdapter.toJson(writer, value_.polygon)
    writer.endObject()
  }
}
