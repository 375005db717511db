/*
 * Converts a RenriVia.Way to and from a JSON object through Moshi. The delegate adapters are
 * fetched once in the constructor and shared, so doubleAdapter serves length, cost and speed, and
 * intAdapter serves avoid and difficulty. fromJson matches each key by its index in options and
 * holds the values in nullable locals. It builds the Way only after the object closes, so keys may
 * arrive in any order. toJson writes all nine keys in a fixed order.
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
 * Moshi adapter for RenriVia.Way. Every field except id must be present and non-null when
 * reading, or reading throws.
 */
class RenriVia_WayJsonAdapter(moshi: Moshi) : JsonAdapter<RenriVia.Way>() {
  /**
   * The position of each name here is its branch number in fromJson, so reordering or inserting a
   * name means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "length", "cost",
      "speed", "type", "avoid", "offramps", "difficulty", "line_string")

  /**
   * This is typed nullable because id is the one field that may be null or absent; the other
   * delegates are typed non-null, and fromJson rejects their null results.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "length")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "avoid")

  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Int::class.javaObjectType), emptySet(), "offRamps")

  private val listOfLocationCoordinate2DAdapter:
      JsonAdapter<List<LocationCoordinate2D>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      LocationCoordinate2D::class.java), emptySet(), "lineString")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RenriVia.Way").append(')')
  }

  override fun fromJson(reader: JsonReader): RenriVia.Way {
    var id: String? = null
    var length: Double? = null
    var cost: Double? = null
    var speed: Double? = null
    var type: String? = null
    var avoid: Int? = null
    var offRamps: List<Int>? = null
    var difficulty: Int? = null
    var lineString: List<LocationCoordinate2D>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and an absent key both leave id null, so no error is raised for it.
        0 -> id = nullableStringAdapter.fromJson(reader)
        // An explicit null for a required key fails here with unexpectedNull, naming both the
        // property and the JSON key. An absent key fails later with missingProperty. If a key
        // repeats, the last value wins.
        1 -> length = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length",
            reader)
        2 -> cost = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost",
            reader)
        3 -> speed = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speed", "speed",
            reader)
        4 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        5 -> avoid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avoid", "avoid",
            reader)
        6 -> offRamps = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offRamps",
            "offramps", reader)
        7 -> difficulty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("difficulty",
            "difficulty", reader)
        8 -> lineString = listOfLocationCoordinate2DAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lineString", "line_string", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returned -1 without consuming the name, so both the name and its value must
          // be skipped to reach the next key.
          reader.skipValue()
        }
      }
    }
    // The object is closed before the missing-field checks below, so a missing required key is
    // reported only after the whole object has been read.
    reader.endObject()
    return RenriVia.Way(
        id = id,
        length = length ?: throw Util.missingProperty("length", "length", reader),
        cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
        speed = speed ?: throw Util.missingProperty("speed", "speed", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        avoid = avoid ?: throw Util.missingProperty("avoid", "avoid", reader),
        offRamps = offRamps ?: throw Util.missingProperty("offRamps", "offramps", reader),
        difficulty = difficulty ?: throw Util.missingProperty("difficulty", "difficulty", reader),
        lineString = lineString ?: throw Util.missingProperty("lineString", "line_string", reader)
    )
  }

  /**
   * Writing a null Way throws; wrapping this adapter with nullSafe() makes a null value write JSON
   * null instead.
   */
  override fun toJson(writer: JsonWriter, value_: RenriVia.Way?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The id name is always written, but whether a null id appears as a pair depends on the
    // writer's serializeNulls setting.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("length")
    doubleAdapter.toJson(writer, value_.length)
    writer.name("cost")
    doubleAdapter.toJson(writer, value_.cost)
    writer.name("speed")
    doubleAdapter.toJson(writer, value_.speed)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("avoid")
    intAdapter.toJson(writer, value_.avoid)
    writer.name("offramps")
    listOfIntAdapter.toJson(writer, value_.offRamps)
    writer.name("difficulty")
    intAdapter.toJson(writer, value_.difficulty)
    writer.name("line_string")
    listOfLocationCoordinate2DAdapter.toJson(writer, value_.lineString)
    writer.endObject()
  }
}
