/*
 * Reads and writes WeatherFlag as a JSON object with the keys type, effect, score, key and params,
 * handing each value to an adapter taken from the Moshi instance. fromJson accepts the keys in any
 * order and skips unknown ones. It throws unexpectedNull for an explicit null and missingProperty
 * for an absent required key. A bitmask records whether params appeared, which decides between the
 * public constructor and a cached synthetic constructor that applies the empty-list default.
 * toJson writes all five keys in declaration order.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import app.conditions.ConditionStatus
import app.conditions.TrailCondition
import java.lang.reflect.Constructor

public class WeatherFlagJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WeatherFlag>() {
  /**
   * The position in this list is the branch number selectName returns in fromJson; a name not in
   * the list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "effect", "score",
      "key", "params")

  private val trailConditionAdapter: JsonAdapter<TrailCondition> = moshi.adapter(TrailCondition::class.java,
      emptySet(), "type")

  private val conditionStatusAdapter: JsonAdapter<ConditionStatus> = moshi.adapter(ConditionStatus::class.java,
      emptySet(), "effect")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "score")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val listOfWeatherParamAdapter: JsonAdapter<List<WeatherParam>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      WeatherParam::class.java), emptySet(), "params")

  @Volatile
  private var constructorRef: Constructor<WeatherFlag>? = null

  public override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("WeatherFlag").append(')') }

  public override fun fromJson(reader: JsonReader): WeatherFlag {
    var type: TrailCondition? = null
    var effect: ConditionStatus? = null
    var score: Int? = null
    var key: String? = null
    var params: List<WeatherParam>? = null
    // Bit 4 (value 16) stands for params, the fifth constructor parameter; with all bits set,
    // nothing has been supplied yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = trailConditionAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
            reader)
        1 -> effect = conditionStatusAdapter.fromJson(reader) ?: throw unexpectedNull("effect",
            "effect", reader)
        2 -> score = intAdapter.fromJson(reader) ?: throw unexpectedNull("score", "score", reader)
        3 -> key = stringAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key", reader)
        4 -> {
          params = listOfWeatherParamAdapter.fromJson(reader) ?: throw unexpectedNull("params",
              "params", reader)
          // -1 and -17 gives -17, which clears bit 4 to mark params as read; a second params key
          // just overwrites the value.
          mask0 = mask0 and -17
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -17 only when params was read, so the cast cannot fail; any missing required
    // key still throws missingProperty.
    return if (mask0 == -17) {
      WeatherFlag(
        type = type ?: throw missingProperty("type", "type", reader),
        effect = effect ?: throw missingProperty("effect", "effect", reader),
        score = score ?: throw missingProperty("score", "score", reader),
        key = key ?: throw missingProperty("key", "key", reader),
        params = params as List<WeatherParam>
      )
    } else {
      // The signature is the five declared parameters followed by the int mask and the marker type
      // that Kotlin adds for constructors with defaults.
      val localConstructor = constructorRef ?:
          WeatherFlag::class.java.getDeclaredConstructor(TrailCondition::class.java,
          ConditionStatus::class.java, Int::class.javaPrimitiveType, String::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // While bit 4 is still set, params is passed as null and the constructor substitutes the
      // empty-list default; the final null is the marker argument.
      localConstructor.newInstance(
        type ?: throw missingProperty("type", "type", reader),
        effect ?: throw missingProperty("effect", "effect", reader),
        score ?: throw missingProperty("score", "score", reader),
        key ?: throw missingProperty("key", "key", reader),
        params,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: WeatherFlag?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    trailConditionAdapter.toJson(writer, value.type)
    writer.name("effect")
    conditionStatusAdapter.toJson(writer, value.effect)
    writer.name("score")
    intAdapter.toJson(writer, value.score)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("params")
    listOfWeatherParamAdapter.toJson(writer, value.params)
    writer.endObject()
  }
}
