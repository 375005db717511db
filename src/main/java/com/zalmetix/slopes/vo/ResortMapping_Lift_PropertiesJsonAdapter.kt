/*
 * Maps a lift's JSON properties object to ResortMapping.Lift.Properties and back, turning the
 * colon-separated "aerialway" keys into camelCase fields and "slopes_id" into id. Five keys are
 * required: "slopes_id", "name", "aerialway", "aerialway:oneway" and the integer
 * "aerialway:occupancy". "name_en", "name_ja", "aerialway:heating", "aerialway:bubble" and
 * "relations" may be absent or null. fromJson gathers values into nullable locals and checks the
 * required ones after the object closes, and toJson names all ten keys in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ResortMapping_Lift_PropertiesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResortMapping.Lift.Properties>() {
  public override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("ResortMapping.Lift.Properties").append(')')
  }

  /**
   * Each key's position is the index selectName returns, from 0 for "slopes_id" through 9 for
   * "relations", and the when branches are numbered to match, so inserting a key shifts every
   * later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slopes_id", "name", "name_en", "name_ja",
      "aerialway:occupancy", "aerialway", "aerialway:oneway", "aerialway:heating",
      "aerialway:bubble", "relations")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "nameEn")

  /**
   * Built for the primitive int type; occupancy is held in an Int? local only so that a missing
   * key can be told apart from a read value.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "aerialWayOccupancy")

  public override fun fromJson(reader: JsonReader):
      ResortMapping.Lift.Properties {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var nameEn: String? = null
    var nameJa: String? = null
    var aerialWayOccupancy: Int? = null
    var aerialWay: String? = null
    var aerialWayOneWay: String? = null
    var aerialWayHeating: String? = null
    var aerialWayBubble: String? = null
    var relations: String? = null
    // Later duplicates overwrite earlier ones, and the loop ends only when the reader reports no
    // further names in this object.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "slopes_id", reader)
        // Here name is required, so a null value for it throws unexpectedNull instead of being
        // stored.
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
            reader)
        2 -> nameEn = nullableStringAdapter.fromJson(reader)
        3 -> nameJa = nullableStringAdapter.fromJson(reader)
        4 -> aerialWayOccupancy = intAdapter.fromJson(reader) ?: throw unexpectedNull("aerialWayOccupancy", "aerialway:occupancy", reader)
        5 -> aerialWay = stringAdapter.fromJson(reader) ?: throw unexpectedNull("aerialWay",
            "aerialway", reader)
        6 -> aerialWayOneWay = stringAdapter.fromJson(reader) ?: throw unexpectedNull("aerialWayOneWay", "aerialway:oneway", reader)
        7 -> aerialWayHeating = nullableStringAdapter.fromJson(reader)
        8 -> aerialWayBubble = nullableStringAdapter.fromJson(reader)
        9 -> relations = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // An unlisted key yields -1 and stays unread, so its name and its whole value are
          // skipped to reach the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required key never seen reaches missingProperty here; for example, an object with only
    // "slopes_id" and "name" fails on aerialWayOccupancy, the first unchecked required argument.
    return ResortMapping.Lift.Properties(
        id = id ?: throw missingProperty("id", "slopes_id", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        nameEn = nameEn,
        nameJa = nameJa,
        aerialWayOccupancy = aerialWayOccupancy ?:
            throw missingProperty("aerialWayOccupancy", "aerialway:occupancy", reader),
        aerialWay = aerialWay ?: throw missingProperty("aerialWay", "aerialway", reader),
        aerialWayOneWay = aerialWayOneWay ?: throw missingProperty("aerialWayOneWay",
            "aerialway:oneway", reader),
        aerialWayHeating = aerialWayHeating,
        aerialWayBubble = aerialWayBubble,
        relations = relations
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ResortMapping.Lift.Properties?) {
    // Null input is refused; wrapping with nullSafe() lets null be written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slopes_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("name_en")
    nullableStringAdapter.toJson(writer, value_.nameEn)
    writer.name("name_ja")
    nullableStringAdapter.toJson(writer, value_.nameJa)
    writer.name("aerialway:occupancy")
    intAdapter.toJson(writer, value_.aerialWayOccupancy)
    writer.name("aerialway")
    stringAdapter.toJson(writer, value_.aerialWay)
    writer.name("aerialway:oneway")
    stringAdapter.toJson(writer, value_.aerialWayOneWay)
    writer.name("aerialway:heating")
    nullableStringAdapter.toJson(writer, value_.aerialWayHeating)
    writer.name("aerialway:bubble")
    nullableStringAdapter.toJson(writer, value_.aerialWayBubble)
    writer.name("relations")
    nullableStringAdapter.toJson(writer, value_.relations)
    writer.endObject()
  }
}
