/*
 * Converts WeatherHistory to and from JSON by streaming. fromJson walks the object key by key and
 * hands each value to an adapter obtained from Moshi at construction. It records in a bit mask
 * whether days, the one defaulted property, was seen. With days present it calls the normal
 * constructor; otherwise it reflectively uses the constructor that takes a mask and fills in
 * defaults, caching that constructor. toJson writes all four keys back in a fixed order.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import java.time.Instant

public class WeatherHistoryJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherHistory>() {
  /**
   * selectName returns a key's index in this list, so the order must match the branches in
   * fromJson; unlisted keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("conditions_history_as_of", "today", "days",
      "totals")

  private val instantAdapter: JsonAdapter<Instant> =
      moshi.adapter(Instant::class.java, emptySet(), "conditionsHistoryAsOf")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "today")

  private val listOfDayAdapter: JsonAdapter<List<WeatherHistory.Day>> = moshi.adapter(Types.newParameterizedType(List::class.java, WeatherHistory.Day::class.java), emptySet(), "days")

  private val totalsAdapter: JsonAdapter<WeatherHistory.Totals> =
      moshi.adapter(WeatherHistory.Totals::class.java, emptySet(), "totals")

  @Volatile
  private var constructorRef: Constructor<WeatherHistory>? = null

  override fun fromJson(reader: JsonReader): WeatherHistory {
    var conditionsHistoryAsOf: Instant? = null
    var today: String? = null
    var days: List<WeatherHistory.Day>? = null
    var totals: WeatherHistory.Totals? = null
    // All bits set means every defaulted parameter still needs its default; bit 2 (0x4) stands for
    // days.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          conditionsHistoryAsOf = instantAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("conditionsHistoryAsOf", "conditions_history_as_of", reader)
        }
        1 -> {
          today = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("today", "today", reader)
        }
        2 -> {
          // An explicit JSON null fails here rather than falling back to the empty default.
          days = listOfDayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days", "days", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          totals = totalsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totals", "totals",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with days present, -1 with 0x4 cleared gives 0xfffffffb, so the plain constructor
    // runs; without days the mask stays -1 and the branch below runs.
    if (mask0 == 0xfffffffb.toInt()) {
      return WeatherHistory(
          conditionsHistoryAsOf = conditionsHistoryAsOf ?: throw Util.missingProperty("conditionsHistoryAsOf", "conditions_history_as_of", reader),
          today = today ?: throw Util.missingProperty("today", "today", reader),
          days = days as List<WeatherHistory.Day>,
          totals = totals ?: throw Util.missingProperty("totals", "totals", reader)
      )
    }
    val localConstructor: Constructor<WeatherHistory> = this.constructorRef ?: WeatherHistory::class.java.getDeclaredConstructor(Instant::class.java,
        String::class.java,
        List::class.java,
        WeatherHistory.Totals::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The set bit in mask0 makes this constructor replace the null days with emptyList(); the
    // trailing null fills the marker parameter.
    val result: WeatherHistory = localConstructor.newInstance(
        conditionsHistoryAsOf ?: throw Util.missingProperty("conditionsHistoryAsOf", "conditions_history_as_of", reader),
        today ?: throw Util.missingProperty("today", "today", reader),
        days,
        totals ?: throw Util.missingProperty("totals", "totals", reader),
        mask0,
        null
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: WeatherHistory?) {
    // A null value is rejected here; wrapping this adapter with nullSafe() writes JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conditions_history_as_of")
    instantAdapter.toJson(writer, value_.conditionsHistoryAsOf)
    writer.name("today")
    stringAdapter.toJson(writer, value_.today)
    writer.name("days")
    listOfDayAdapter.toJson(writer, value_.days)
    writer.name("totals")
    totalsAdapter.toJson(writer, value_.totals)
    writer.endObject()
  }

  /**
   * The builder capacity of 36 is exactly the length of the text produced.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("WeatherHistory").append(')') }
}
