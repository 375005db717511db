/*
 * Converts ResortDatum to and from a JSON object for Moshi. The constructor resolves one delegate
 * adapter per field type, and both directions send each key through them. fromJson collects values
 * into locals while it scans keys in any order. It builds the data class only after the object
 * closes, so a missing required key is caught at the end, and toJson writes every key in a fixed
 * order.
 */
package com.zalmetix.slopes.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

public class ResortDatumJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResortDatum>() {
  /**
   * selectName returns positions in this list, so the branches in fromJson depend on this exact
   * order; inserting a key shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", "name", "name_en", "name_ja", "coordinate", "location_name", "logo_url", "part_of",
      "apply_group_naming", "use_group_naming", "closed_on")

  /**
   * These lookups run at construction, so a Moshi with no adapter for one of these types fails
   * when this adapter is built, not while parsing.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "nameEn")

  private val coordinateAdapter: JsonAdapter<LocationCoordinate2D> =
      moshi.adapter(LocationCoordinate2D::class.java, emptySet(), "coordinate")

  /**
   * The boxed type lets a JSON null come through as null rather than failing as the primitive
   * boolean adapter would.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "applyGroupNaming")

  private val instantAdapter: JsonAdapter<Instant?> =
      moshi.adapter(Instant::class.java, emptySet(), "closedOn")

  /**
   * Every local starts null, so after the scan null means either absent or explicit null; required
   * fields reject an explicit null inside the loop.
   */
  public override fun fromJson(reader: JsonReader): ResortDatum {
    var id: String? = null
    var name: String? = null
    var nameEn: String? = null
    var nameJa: String? = null
    var coordinate: LocationCoordinate2D? = null
    var locationName: String? = null
    var logoUrl: String? = null
    var partOf: String? = null
    var applyGroupNaming: Boolean? = null
    var actualUseGroupNaming: Boolean? = null
    var closedOn: Instant? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit null for a required field throws at once, naming both the Kotlin property
        // and the JSON key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> nameEn = nullableStringAdapter.fromJson(reader)
        3 -> nameJa = nullableStringAdapter.fromJson(reader)
        4 -> coordinate = coordinateAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("coordinate", "coordinate", reader)
        5 -> locationName = nullableStringAdapter.fromJson(reader)
        6 -> logoUrl = nullableStringAdapter.fromJson(reader)
        7 -> partOf = nullableStringAdapter.fromJson(reader)
        8 -> applyGroupNaming = nullableBooleanAdapter.fromJson(reader)
        9 -> actualUseGroupNaming = nullableBooleanAdapter.fromJson(reader)
        10 -> closedOn = instantAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects or arrays included, so an unknown
          // key never stops parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field still null here was never present; an object with only id and name throws
    // missingProperty for coordinate.
    return ResortDatum(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      name = name ?: throw Util.missingProperty("name", "name", reader),
      englishName = nameEn,
      japaneseName = nameJa,
      coordinate = coordinate ?: throw Util.missingProperty("coordinate", "coordinate", reader),
      locationName = locationName,
      logoUrl = logoUrl,
      partOf = partOf,
      applyGroupNaming = applyGroupNaming,
      actualUseGroupNaming = actualUseGroupNaming,
      closedOn = closedOn,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ResortDatum?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null optional fields are still written with their key; whether they appear as null or are
    // dropped follows the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("name_en")
    nullableStringAdapter.toJson(writer, value_.englishName)
    writer.name("name_ja")
    nullableStringAdapter.toJson(writer, value_.japaneseName)
    writer.name("coordinate")
    coordinateAdapter.toJson(writer, value_.coordinate)
    writer.name("location_name")
    nullableStringAdapter.toJson(writer, value_.locationName)
    writer.name("logo_url")
    nullableStringAdapter.toJson(writer, value_.logoUrl)
    writer.name("part_of")
    nullableStringAdapter.toJson(writer, value_.partOf)
    writer.name("apply_group_naming")
    nullableBooleanAdapter.toJson(writer, value_.applyGroupNaming)
    writer.name("use_group_naming")
    nullableBooleanAdapter.toJson(writer, value_.actualUseGroupNaming)
    writer.name("closed_on")
    instantAdapter.toJson(writer, value_.closedOn)
    writer.endObject()
  }

  /**
   * Capacity 33 is the exact result length: 21 characters of prefix, 11 for ResortDatum and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ResortDatum").append(')') }
}
