/*
 * Converts DrivingIntervalJson to and from a JSON object with snake_case keys. b walks the
 * object's keys and matches each one against options by index, keeping the latest value for each
 * field; f writes all six keys in a fixed order. Three field adapters are built once from the
 * Moshi instance and then shared: one Double adapter serves all three Double fields, and one
 * LocationJson adapter serves both locations.
 */
package com.zalmetix.slopes.location.vo

import q8.a_2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.r_2
import com.squareup.moshi.JsonReader
import ta.e_2

class DrivingIntervalJsonJsonAdapter(
  moshi: Moshi
) : r_2<DrivingIntervalJson>() {
  /**
   * Each name's position here is its branch number in b's when, so reordering or inserting names
   * without renumbering those branches would send values to the wrong fields.
   */
  private val options: a_2 = a_2.l("peak_confidence", "score_sum",
      "score_count", "path_horizontal_distance", "start_location", "end_location")

  private val peakConfidenceAdapter: r_2<Double> = r_2.of(moshi.adapter(Double::class.javaPrimitiveType!!,
      emptySet(), "peakConfidence"))

  private val scoreCountAdapter: r_2<Int> = r_2.of(moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "scoreCount"))

  /**
   * Nullable, unlike the numeric adapters: a missing or explicitly null start or end location
   * leaves the field null rather than failing.
   */
  private val locationAdapter: r_2<LocationJson?> = r_2.of(moshi.adapter(LocationJson::class.java,
      emptySet(), "startLocation"))

  override fun b(reader: JsonReader): DrivingIntervalJson {
    reader.beginObject()
    // Fields start null so that after the loop a null means the key never appeared; a repeated key
    // simply overwrites the earlier value.
    var peakConfidence: Double? = null
    var scoreSum: Double? = null
    var scoreCount: Int? = null
    var pathHorizontalDistance: Double? = null
    var startLocation: LocationJson? = null
    var endLocation: LocationJson? = null
    while (reader.hasNext()) {
      when (reader.selectName(options.options)) {
        -1 -> {
          // selectName returns -1 for a name not in options; both the name and its value are
          // consumed so the reader stays aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required number throws at once, via e_2.m, naming both the
        // Kotlin property and the JSON key.
        0 -> peakConfidence = peakConfidenceAdapter.b(reader) ?: throw e_2.m(
            "peakConfidence", "peak_confidence", reader)
        1 -> scoreSum = peakConfidenceAdapter.b(reader) ?: throw e_2.m("scoreSum",
            "score_sum", reader)
        2 -> scoreCount = scoreCountAdapter.b(reader) ?: throw e_2.m("scoreCount",
            "score_count", reader)
        3 -> pathHorizontalDistance = peakConfidenceAdapter.b(reader) ?: throw
            e_2.m("pathHorizontalDistance", "path_horizontal_distance", reader)
        4 -> startLocation = locationAdapter.b(reader)
        5 -> endLocation = locationAdapter.b(reader)
      }
    }
    reader.endObject()
    // Required keys that never appeared throw here via e_2.g, after endObject; for example, an
    // object holding only score_sum fails on peak_confidence, because that is the first argument
    // evaluated.
    return DrivingIntervalJson(
        peakConfidence = peakConfidence ?: throw e_2.g("peakConfidence", "peak_confidence",
            reader),
        scoreSum = scoreSum ?: throw e_2.g("scoreSum", "score_sum", reader),
        scoreCount = scoreCount ?: throw e_2.g("scoreCount", "score_count", reader),
        pathHorizontalDistance = pathHorizontalDistance ?: throw e_2.g(
            "pathHorizontalDistance", "path_horizontal_distance", reader),
        startLocation = startLocation,
        endLocation = endLocation
    )
  }

  override fun f(writer: JsonWriter, value_: DrivingIntervalJson?) {
    // Null input is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("peak_confidence")
    peakConfidenceAdapter.f(writer, value_.peakConfidence)
    writer.name("score_sum")
    peakConfidenceAdapter.f(writer, value_.scoreSum)
    writer.name("score_count")
    scoreCountAdapter.f(writer, value_.scoreCount)
    writer.name("path_horizontal_distance")
    peakConfidenceAdapter.f(writer, value_.pathHorizontalDistance)
    writer.name("start_location")
    locationAdapter.f(writer, value_.startLocation)
    writer.name("end_location")
    locationAdapter.f(writer, value_.endLocation)
    writer.endObject()
  }

  /**
   * 41 is the exact length of the result: 21 characters for the prefix, 19 for the class name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("DrivingIntervalJson").append(')')
  }
}
