/*
 * Converts one forecast day between a JSON object and WeatherForecast.Day with Moshi. fromJson
 * matches each key against the name list, reads its value with one of the typed adapters and
 * clears that property's bit in a mask. The mask then picks either the plain Day constructor or a
 * reflective defaults constructor, which is looked up once and kept in constructorRef. toJson
 * writes every property back under the same snake_case keys and in the same order. The adapters
 * are built once from the Moshi instance and serve both directions.
 */
package com.zalmetix.slopes.vo.weather

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.Types
import ta.Util
import q8.a_2
import app.conditions.ForecastType

/**
 * The moshi argument is used only while fields initialize, to resolve the typed adapters, and is
 * not kept.
 */
class WeatherForecast_DayJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WeatherForecast.Day>() {

  /**
   * Each name's position in this list is the branch number that fromJson handles, from ski_date at
   * 0 to snow_so_far_cm at 21, so reordering or inserting names shifts every branch.
   */
  private val options: a_2 = a_2.l(
    "ski_date", 
    "status", 
    "snow_cm", 
    "snow_cm_p10", 
    "snow_cm_p90", 
    "snow_cm_overnight", 
    "snow_cm_daytime", 
    "snow_swe_mm", 
    "rain_mm", 
    "temp_day_min_c", 
    "temp_day_max_c", 
    "temp_night_min_c", 
    "temp_night_max_c", 
    "temp_base_day_max_c", 
    "temp_base_night_min_c", 
    "freezing_level_min_m", 
    "freezing_level_max_m", 
    "gust_max_kmh", 
    "cloud_cover_mean_day", 
    "flags", 
    "multi", 
    "snow_so_far_cm"
  )

  private val skiDateAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "skiDate")

  /**
   * Status is nullable, so a JSON null is stored as-is instead of raising an error.
   */
  private val statusAdapter: JsonAdapter<ForecastType> =
    moshi.adapter(ForecastType::class.java, emptySet(), "status")

  /**
   * This one adapter reads and writes all nineteen Double? properties, including snowSoFarCm.
   */
  private val doubleAdapter: JsonAdapter<Double?> =
    moshi.adapter(Double::class.javaObjectType, emptySet(), "snowCm")

  private val integerAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "cloudCoverMeanDay")

  private val flagsAdapter: JsonAdapter<List<WeatherFlag>> = moshi.adapter(
    Types.newParameterizedType(List::class.java, WeatherFlag::class.java),
    emptySet(),
    "flags"
  )

  /**
   * Unlike the numeric adapters this holds a non-null Boolean, so a JSON null for "multi" is
   * rejected in fromJson.
   */
  private val multiAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "multi")

  /**
   * The defaults constructor is looked up on the first decode that needs it and reused afterwards;
   * two threads that race here may each look it up, and both get the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<WeatherForecast.Day>? = null

  /**
   * Requires the reader to be positioned at the start of a JSON object, and consumes it through
   * its closing brace.
   */
  override fun fromJson(reader: JsonReader): WeatherForecast.Day {
    var skiDate: String? = null
    var status: ForecastType? = null
    var snowCm: Double? = null
    var snowCmP10: Double? = null
    var snowCmP90: Double? = null
    var snowCmOvernight: Double? = null
    var snowCmDaytime: Double? = null
    var snowSweMm: Double? = null
    var rainMm: Double? = null
    var tempDayMinC: Double? = null
    var tempDayMaxC: Double? = null
    var tempNightMinC: Double? = null
    var tempNightMaxC: Double? = null
    var tempBaseDayMaxC: Double? = null
    var tempBaseNightMinC: Double? = null
    var freezingLevelMinM: Double? = null
    var freezingLevelMaxM: Double? = null
    var gustMaxKmh: Double? = null
    var cloudCoverMeanDay: Int? = null
    var flags: List<WeatherFlag>? = null
    // Needs a starting value because it is primitive, but false is only a placeholder: if "multi"
    // is absent, bit 20 stays set and Day's own default is used instead.
    var multi: Boolean = false
    var snowSoFarCm: Double? = null
    // Each cleared bit marks a property that was present in the JSON
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options.options)) {
        -1 -> {
          // Keys not in the name list are skipped together with their values, so extra fields in
          // the payload are ignored.
          reader.skipName()
          reader.skipValue()
        }
        // ski_date clears no bit because it has no default; an explicit null fails here, and an
        // absent key fails later at construction.
        0 -> skiDate = skiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skiDate", "ski_date", reader)
        1 -> {
          status = statusAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          // An explicit JSON null still clears the bit, so the constructor gets null rather than
          // the property's default.
          snowCm = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          snowCmP10 = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          snowCmP90 = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          snowCmOvernight = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          snowCmDaytime = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          snowSweMm = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          rainMm = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          tempDayMinC = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          tempDayMaxC = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          tempNightMinC = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          tempNightMaxC = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          tempBaseDayMaxC = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          tempBaseNightMinC = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          freezingLevelMinM = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          freezingLevelMaxM = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          gustMaxKmh = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          cloudCoverMeanDay = integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          // The bit is cleared only after a non-null list was read, which is what lets the
          // plain-constructor branch cast flags.
          flags = flagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flags", "flags", reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          multi = multiAdapter.fromJson(reader) ?: throw Util.unexpectedNull("multi", "multi", reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          snowSoFarCm = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
      }
    }
    reader.endObject()
    // 0xffc00001 has bits 1 to 21 clear and bits 0 and 22 to 31 set, so equality means every
    // defaulted key was present. Example: with "rain_mm" missing, bit 8 stays set, mask0 is
    // 0xffc00101, and the defaults path runs.
    if (mask0 != 0xffc00001.toInt()) {
      // Some defaulted properties were absent: use the synthetic defaults constructor
      val localConstructor: Constructor<WeatherForecast.Day> = this.constructorRef
        ?: WeatherForecast.Day::class.java.getDeclaredConstructor(
          String::class.java,
          ForecastType::class.java,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Int::class.javaObjectType,
          List::class.java,
          Boolean::class.javaPrimitiveType,
          Double::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      // The constructor takes the 22 properties, then mask0, whose set bits tell Kotlin which
      // parameters to replace with their declared defaults, then the marker slot, passed as null.
      return localConstructor.newInstance(
        skiDate ?: throw Util.missingProperty("skiDate", "ski_date", reader), status, snowCm, snowCmP10, snowCmP90, snowCmOvernight, snowCmDaytime, snowSweMm, rainMm, tempDayMinC, tempDayMaxC, tempNightMinC, tempNightMaxC, tempBaseDayMaxC, tempBaseNightMinC, freezingLevelMinM, freezingLevelMaxM, gustMaxKmh, cloudCoverMeanDay, flags , multi , snowSoFarCm, mask0, null
      )
    } else {
      // Reached only when all 21 defaulted keys were present, so each argument holds a value read
      // from JSON.
      return WeatherForecast.Day(
        skiDate ?: throw Util.missingProperty("skiDate", "ski_date", reader),
        status,
        snowCm,
        snowCmP10,
        snowCmP90,
        snowCmOvernight,
        snowCmDaytime,
        snowSweMm,
        rainMm,
        tempDayMinC,
        tempDayMaxC,
        tempNightMinC,
        tempNightMaxC,
        tempBaseDayMaxC,
        tempBaseNightMinC,
        freezingLevelMinM,
        freezingLevelMaxM,
        gustMaxKmh,
        cloudCoverMeanDay,
        flags as List<WeatherFlag>,
        multi,
        snowSoFarCm,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WeatherForecast.Day?) {
    // A null Day cannot be written by this adapter; callers needing that must wrap it with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 22 keys are written even when a value is null; whether a null pair reaches the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("ski_date")
    skiDateAdapter.toJson(writer, value_.skiDate)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("snow_cm")
    doubleAdapter.toJson(writer, value_.snowCm)
    writer.name("snow_cm_p10")
    doubleAdapter.toJson(writer, value_.snowCmP10)
    writer.name("snow_cm_p90")
    doubleAdapter.toJson(writer, value_.snowCmP90)
    writer.name("snow_cm_overnight")
    doubleAdapter.toJson(writer, value_.snowCmOvernight)
    writer.name("snow_cm_daytime")
    doubleAdapter.toJson(writer, value_.snowCmDaytime)
    writer.name("snow_swe_mm")
    doubleAdapter.toJson(writer, value_.snowSweMm)
    writer.name("rain_mm")
    doubleAdapter.toJson(writer, value_.rainMm)
    writer.name("temp_day_min_c")
    doubleAdapter.toJson(writer, value_.tempDayMinC)
    writer.name("temp_day_max_c")
    doubleAdapter.toJson(writer, value_.tempDayMaxC)
    writer.name("temp_night_min_c")
    doubleAdapter.toJson(writer, value_.tempNightMinC)
    writer.name("temp_night_max_c")
    doubleAdapter.toJson(writer, value_.tempNightMaxC)
    writer.name("temp_base_day_max_c")
    doubleAdapter.toJson(writer, value_.tempBaseDayMaxC)
    writer.name("temp_base_night_min_c")
    doubleAdapter.toJson(writer, value_.tempBaseNightMinC)
    writer.name("freezing_level_min_m")
    doubleAdapter.toJson(writer, value_.freezingLevelMinM)
    writer.name("freezing_level_max_m")
    doubleAdapter.toJson(writer, value_.freezingLevelMaxM)
    writer.name("gust_max_kmh")
    doubleAdapter.toJson(writer, value_.gustMaxKmh)
    writer.name("cloud_cover_mean_day")
    integerAdapter.toJson(writer, value_.cloudCoverMeanDay)
    writer.name("flags")
    flagsAdapter.toJson(writer, value_.flags)
    writer.name("multi")
    // multi is written as a plain boolean, so the key is always followed by true or false.
    multiAdapter.toJson(writer, value_.multi)
    writer.name("snow_so_far_cm")
    doubleAdapter.toJson(writer, value_.snowSoFarCm)
    writer.endObject()
  }

  /**
   * The capacity of 41 is exactly the length of "GeneratedJsonAdapter(WeatherForecast.Day)": 21 +
   * 19 + 1 characters.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("WeatherForecast.Day").append(')')
  }
}
