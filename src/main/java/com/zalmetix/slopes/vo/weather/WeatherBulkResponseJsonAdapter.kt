/*
 * Reads and writes WeatherBulkResponse as a JSON object with the keys generated_at, conditions and
 * strings, handing each value to a child adapter taken from the Moshi instance at construction.
 * fromJson accepts the keys in any order, skips unknown ones, and uses a bitmask to record whether
 * strings appeared. If strings appeared it calls the public constructor; if not, it calls a
 * synthetic constructor found by reflection, so the class's own default for strings applies.
 * toJson writes all three keys in a fixed order.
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
import java.lang.reflect.Constructor
import java.time.Instant

public class WeatherBulkResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WeatherBulkResponse>() {
  /**
   * The position in this list is the branch number selectName returns in fromJson: 0 is
   * generated_at, 1 is conditions, 2 is strings, and any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("generated_at", "conditions",
      "strings")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "generatedAt")

  private val mapOfStringWeatherSummaryAdapter: JsonAdapter<Map<String, WeatherSummary>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      WeatherSummary::class.java), emptySet(), "conditions")

  private val weatherStringsAdapter: JsonAdapter<WeatherStrings> =
      moshi.adapter(WeatherStrings::class.java, emptySet(), "strings")

  @Volatile
  private var constructorRef: Constructor<WeatherBulkResponse>? = null

  public override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("WeatherBulkResponse").append(')') }

  public override fun fromJson(reader: JsonReader): WeatherBulkResponse {
    var generatedAt: Instant? = null
    var conditions: Map<String, WeatherSummary>? = null
    var strings: WeatherStrings? = null
    // With all bits set, no defaultable parameter has been supplied yet; bit 2 stands for strings,
    // the third constructor parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> generatedAt = instantAdapter.fromJson(reader) ?: throw unexpectedNull("generatedAt",
            "generated_at", reader)
        1 -> conditions = mapOfStringWeatherSummaryAdapter.fromJson(reader) ?: throw unexpectedNull("conditions",
            "conditions", reader)
        2 -> {
          strings = weatherStringsAdapter.fromJson(reader) ?: throw unexpectedNull("strings",
              "strings", reader)
          // Clears bit 2: -1 and -5 gives -5, which marks strings as supplied. A repeated key
          // overwrites the earlier value.
          mask0 = mask0 and -5
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -5 only when strings was read, so it is non-null and the cast holds; a
    // missing required key still throws missingProperty.
    return if (mask0 == -5) {
      WeatherBulkResponse(
        generatedAt = generatedAt ?: throw missingProperty("generatedAt", "generated_at", reader),
        conditions = conditions ?: throw missingProperty("conditions", "conditions", reader),
        strings = strings as WeatherStrings
      )
    } else {
      val localConstructor = constructorRef ?:
          WeatherBulkResponse::class.java.getDeclaredConstructor(Instant::class.java,
          Map::class.java, WeatherStrings::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The set bit in the mask tells the synthetic constructor to use the declared default for
      // strings, which is passed here as null; the trailing null fills the marker parameter.
      localConstructor.newInstance(
        generatedAt ?: throw missingProperty("generatedAt", "generated_at", reader),
        conditions ?: throw missingProperty("conditions", "conditions", reader),
        strings,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: WeatherBulkResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("generated_at")
    instantAdapter.toJson(writer, value.generatedAt)
    writer.name("conditions")
    mapOfStringWeatherSummaryAdapter.toJson(writer, value.conditions)
    writer.name("strings")
    weatherStringsAdapter.toJson(writer, value.strings)
    writer.endObject()
  }
}
