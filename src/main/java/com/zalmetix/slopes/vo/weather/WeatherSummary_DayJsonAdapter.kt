/*
 * Moshi adapter that reads and writes WeatherSummary.Day using the snake_case keys in options.
 * fromJson collects each known field into a local and skips unknown keys. For each defaulted
 * property it reads, it clears one bit of mask0. If every defaulted property was present, it calls
 * the constructor directly; otherwise it passes the mask to a cached reflective constructor so
 * absent properties take their defaults. toJson writes every property under its JSON name in a
 * fixed order.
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
import app.conditions.ForecastType
import java.lang.reflect.Constructor

public class WeatherSummary_DayJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WeatherSummary.Day>() {
  /**
   * The position in this list is the index selectName returns, which the when branches in fromJson
   * match, so reordering keys means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "ski_date",
      "status",
      "snow_cm",
      "snow_cm_p10",
      "snow_cm_p90",
      "flags",
      "multi",
      "snow_so_far_cm")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "skiDate")

  private val nullableForecastTypeAdapter: JsonAdapter<ForecastType?> =
      moshi.adapter(ForecastType::class.java, emptySet(), "status")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "snowCm")

  private val nullableListOfWeatherFlagAdapter: JsonAdapter<List<WeatherFlag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WeatherFlag::class.java),
      emptySet(), "flags")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "multi")

  /**
   * Looked up on the first object with a missing defaulted key and reused afterwards; volatile so
   * other threads see the stored reference, though concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<WeatherSummary.Day>? = null

  public override fun fromJson(reader: JsonReader): WeatherSummary.Day {
    var skiDate: String? = null
    var status: ForecastType? = null
    var snowCm: Double? = null
    var snowCmP10: Double? = null
    var snowCmP90: Double? = null
    var flags: List<WeatherFlag>? = null
    var multi: Boolean = false
    var snowSoFarCm: Double? = null

    // All bits set means every defaulted property is still missing; bit n stands for options index
    // n, and bit 0 (ski_date) is never cleared because skiDate has no default.
    var mask0 = -1
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          skiDate = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null is rejected here, while an absent key is caught later by
          // missingProperty.
          if (skiDate == null) {
            throw unexpectedNull("skiDate", "ski_date", reader)
          }
        }

        1 -> {
          status = nullableForecastTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          snowCm = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          snowCmP10 = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          snowCmP90 = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          flags = nullableListOfWeatherFlagAdapter.fromJson(reader)
          if (flags == null) {
            throw unexpectedNull("flags", "flags", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        6 -> {
          // multi is a non-null Boolean, so a JSON null throws instead of leaving it false.
          multi = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("multi", "multi", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }

        7 -> {
          snowSoFarCm = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }

      }
    }
    reader.endObject()
    // 0xffffff01 means bits 1 through 7 are clear, so all seven defaulted keys were read. Example:
    // if only snow_cm is absent, bit 2 stays set, mask0 is 0xffffff05, and the reflective branch
    // lets snowCm take its default.
    return if (mask0 == 0xffffff01.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      if (skiDate == null) throw missingProperty("skiDate", "ski_date", reader)
      // The flags cast holds because reaching this branch means case 5 ran, and that case throws
      // on null.
      WeatherSummary.Day(
          skiDate = skiDate,
          status = status,
          snowCm = snowCm,
          snowCmP10 = snowCmP10,
          snowCmP90 = snowCmP90,
          flags = flags as List<WeatherFlag>,
          multi = multi,
          snowSoFarCm = snowSoFarCm
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WeatherSummary.Day> = this.constructorRef ?:
          WeatherSummary.Day::class.java.getDeclaredConstructor(String::class.java,
          ForecastType::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, List::class.java, Boolean::class.javaPrimitiveType,
          Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Checked before invoking the constructor, so a missing ski_date fails with its property and
      // JSON names.
      if (skiDate == null) throw missingProperty("skiDate", "ski_date", reader)
      // The trailing null fills the marker parameter that selects the defaults constructor.
      localConstructor.newInstance(
          skiDate,
          status,
          snowCm,
          snowCmP10,
          snowCmP90,
          flags,
          multi,
          snowSoFarCm,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WeatherSummary.Day?) {
    // Null values are rejected here; wrapping the adapter with nullSafe() handles them before this
    // point.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("ski_date")
    nullableStringAdapter.toJson(writer, value_.skiDate)

    writer.name("status")
    nullableForecastTypeAdapter.toJson(writer, value_.status)

    writer.name("snow_cm")
    nullableDoubleAdapter.toJson(writer, value_.snowCm)

    writer.name("snow_cm_p10")
    nullableDoubleAdapter.toJson(writer, value_.snowCmP10)

    writer.name("snow_cm_p90")
    nullableDoubleAdapter.toJson(writer, value_.snowCmP90)

    writer.name("flags")
    nullableListOfWeatherFlagAdapter.toJson(writer, value_.flags)

    writer.name("multi")
    booleanAdapter.toJson(writer, value_.multi)

    writer.name("snow_so_far_cm")
    nullableDoubleAdapter.toJson(writer, value_.snowSoFarCm)

    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("WeatherSummary.Day").append(')') }
}
