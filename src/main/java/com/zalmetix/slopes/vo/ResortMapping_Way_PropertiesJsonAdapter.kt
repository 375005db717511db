/*
 * Maps the properties object of a way to ResortMapping.Way.Properties and back. Only id is
 * optional: length, cost, speed, type, avoid, offramps and difficulty must all be present and
 * non-null, or fromJson throws. Adapters are shared by value type rather than by key, so one
 * Double adapter reads length, cost and speed, and one Int adapter reads avoid and difficulty.
 * Values are held in locals while keys are read in any order, and the object is built after
 * endObject.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@OptIn(ExperimentalStdlibApi::class)
class ResortMapping_Way_PropertiesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResortMapping.Way.Properties>() {
  /**
   * The indices are id 0, length 1, cost 2, speed 3, type 4, avoid 5, offramps 6 and difficulty 7;
   * the JSON key offramps is all lower case, while the property is offRamps.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "length", "cost", "speed",
      "type", "avoid", "offramps", "difficulty")

  /**
   * Nullable, so both a JSON null and an absent key leave id null without an error.
   */
  private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Uses the primitive double type and is also reused for cost and speed.
   */
  private val lengthAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "length")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Uses the primitive int type and also reads difficulty.
   */
  private val avoidAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "avoid")

  /**
   * The element type is the boxed Integer because a List type parameter cannot be a primitive; the
   * adapter reads the whole offramps array.
   */
  private val offRampsAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "offRamps")

  override fun fromJson(reader: JsonReader): ResortMapping.Way.Properties {
    var id: String? = null
    var length: Double? = null
    var cost: Double? = null
    var speed: Double? = null
    var type: String? = null
    var avoid: Int? = null
    var offRamps: List<Int>? = null
    var difficulty: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = idAdapter.fromJson(reader)
        1 -> length = lengthAdapter.fromJson(reader) ?: throw unexpectedNull("length", "length",
            reader)
        // cost and speed go through the same adapter as length, so any change to that adapter's
        // number handling affects all three keys.
        2 -> cost = lengthAdapter.fromJson(reader) ?: throw unexpectedNull("cost", "cost", reader)
        3 -> speed = lengthAdapter.fromJson(reader) ?: throw unexpectedNull("speed", "speed", reader)
        4 -> type = typeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        5 -> avoid = avoidAdapter.fromJson(reader) ?: throw unexpectedNull("avoid", "avoid", reader)
        // An empty array is accepted and yields an empty list; only a missing key or a JSON null
        // fails.
        6 -> offRamps = offRampsAdapter.fromJson(reader) ?: throw unexpectedNull("offRamps", "offramps", reader)
        7 -> difficulty = avoidAdapter.fromJson(reader) ?: throw unexpectedNull("difficulty",
            "difficulty", reader)
      }
    }
    reader.endObject()
    // A required slot that is still null means its key never appeared, and missingProperty names
    // both the property and the JSON key; for example, an object without difficulty fails here
    // even if every other key parsed.
    return ResortMapping.Way.Properties(
        id = id,
        length = length ?: throw missingProperty("length", "length", reader),
        cost = cost ?: throw missingProperty("cost", "cost", reader),
        speed = speed ?: throw missingProperty("speed", "speed", reader),
        type = type ?: throw missingProperty("type", "type", reader),
        avoid = avoid ?: throw missingProperty("avoid", "avoid", reader),
        offRamps = offRamps ?: throw missingProperty("offRamps", "offramps", reader),
        difficulty = difficulty ?: throw missingProperty("difficulty", "difficulty", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResortMapping.Way.Properties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("length")
    lengthAdapter.toJson(writer, value_.length)
    writer.name("cost")
    lengthAdapter.toJson(writer, value_.cost)
    writer.name("speed")
    lengthAdapter.toJson(writer, value_.speed)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("avoid")
    avoidAdapter.toJson(writer, value_.avoid)
    // Written under the lower-case key offramps, which is the key that fromJson matches.
    writer.name("offramps")
    offRampsAdapter.toJson(writer, value_.offRamps)
    writer.name("difficulty")
    avoidAdapter.toJson(writer, value_.difficulty)
    writer.endObject()
  }

  /**
   * 50 is 21 characters of prefix, plus 28 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("ResortMapping.Way.Properties").append(')')
  }
}
