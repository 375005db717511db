/*
 * Converts LocationFilterJson to and from JSON, reading and writing its eight snake_case keys.
 * While reading, b records in mask0 which of the four defaulted properties appeared. When all four
 * did, it calls the primary constructor directly. Otherwise it looks up the Kotlin defaults
 * constructor by reflection, caches it in constructorRef and passes the mask, so absent properties
 * take their declared defaults. One LocationJson adapter serves the three location keys, and one
 * list adapter serves both location buffers.
 */
package com.zalmetix.slopes.location.vo

import java.lang.reflect.Constructor
import q8.a_2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.N_2
import ra.r_2
import com.squareup.moshi.JsonReader
import ta.e_2

class LocationFilterJsonJsonAdapter(
  moshi: Moshi
) : r_2<LocationFilterJson>() {
  /**
   * Branch numbers in b follow this order, and the mask bits 0x10 to 0x80 correspond to indices 4
   * to 7, the properties declared with defaults.
   */
  private val options: a_2 = a_2.l("distance_filter",
      "last_raw_location", "last_clean_location", "last_reported_location",
      "vertical_speeds_for_averaging", "settling_buffer", "inaccurate_buffer", "state")

  private val distanceFilterAdapter: r_2<Double> = r_2.of(moshi.adapter(Double::class.javaPrimitiveType!!,
      emptySet(), "distanceFilter"))

  private val locationAdapter: r_2<LocationJson?> = r_2.of(moshi.adapter(LocationJson::class.java,
      emptySet(), "lastRawLocation"))

  private val verticalSpeedsForAveragingAdapter: r_2<List<Double>> =
      r_2.of(moshi.adapter(N_2.f(List::class.java, Double::class.javaObjectType), emptySet(),
      "verticalSpeedsForAveraging"))

  private val settlingBufferAdapter: r_2<List<LocationJson>> =
      r_2.of(moshi.adapter(N_2.f(List::class.java, LocationJson::class.java), emptySet(), "settlingBuffer"))

  private val stateAdapter: r_2<String?> = r_2.of(moshi.adapter(String::class.java, emptySet(),
      "state"))

  @Volatile
  private var constructorRef: Constructor<LocationFilterJson>? = null

  override fun b(reader: JsonReader): LocationFilterJson {
    var distanceFilter: Double? = null
    var lastRawLocation: LocationJson? = null
    var lastCleanLocation: LocationJson? = null
    var lastReportedLocation: LocationJson? = null
    var verticalSpeedsForAveraging: List<Double>? = null
    var settlingBuffer: List<LocationJson>? = null
    var inaccurateBuffer: List<LocationJson>? = null
    var state: String? = null
    // All bits set means every parameter takes its default. A bit is cleared only once its
    // property has been read, so a bit still set tells the constructor to use the declared
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          distanceFilter = distanceFilterAdapter.b(reader) ?: throw e_2.m(
              "distanceFilter", "distance_filter", reader)
        }
        // Location keys have no defaults and accept null, so they touch no mask bit; a missing one
        // simply stays null.
        1 -> lastRawLocation = locationAdapter.b(reader)
        2 -> lastCleanLocation = locationAdapter.b(reader)
        3 -> lastReportedLocation = locationAdapter.b(reader)
        4 -> {
          verticalSpeedsForAveraging = verticalSpeedsForAveragingAdapter.b(reader) ?:
              throw e_2.m("verticalSpeedsForAveraging", "vertical_speeds_for_averaging",
              reader)
          // The list is null-checked before its bit is cleared, so a cleared bit 0x10, 0x20 or
          // 0x40 implies a non-null list.
          mask0 = mask0 and (0x10).inv()
        }
        5 -> {
          settlingBuffer = settlingBufferAdapter.b(reader) ?: throw e_2.m(
              "settlingBuffer", "settling_buffer", reader)
          mask0 = mask0 and (0x20).inv()
        }
        6 -> {
          inaccurateBuffer = settlingBufferAdapter.b(reader) ?: throw e_2.m(
              "inaccurateBuffer", "inaccurate_buffer", reader)
          mask0 = mask0 and (0x40).inv()
        }
        7 -> {
          state = stateAdapter.b(reader)
          // state is nullable, so an explicit JSON null still clears its bit and replaces the
          // default null with a read null.
          mask0 = mask0 and (0x80).inv()
        }
      }
    }
    reader.endObject()
    // -241 is -1 with bits 0x10, 0x20, 0x40 and 0x80 (together 240) cleared, meaning all four
    // defaulted keys appeared; the casts below hold because those lists were checked non-null. An
    // object with only distance_filter and state gives mask0 = -1 with 0x80 cleared = -129, which
    // takes the reflective path.
    if (mask0 == -241) {
      // All parameters with defaults are set, invoke the constructor directly
      return LocationFilterJson(
          distanceFilter = distanceFilter ?: throw e_2.g("distanceFilter",
              "distance_filter", reader),
          lastRawLocation = lastRawLocation,
          lastCleanLocation = lastCleanLocation,
          lastReportedLocation = lastReportedLocation,
          verticalSpeedsForAveraging = verticalSpeedsForAveraging as List<Double>,
          settlingBuffer = settlingBuffer as List<LocationJson>,
          inaccurateBuffer = inaccurateBuffer as List<LocationJson>,
          state = state
      )
    } else {
      // The looked-up parameter list is the eight properties in declaration order, followed by an
      // Int mask and one parameter of type e_2.c; if the constructor's properties change, this
      // lookup must change with them.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LocationFilterJson> = this.constructorRef ?:
          LocationFilterJson::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
          LocationJson::class.java, LocationJson::class.java, LocationJson::class.java,
          List::class.java, List::class.java, List::class.java, String::class.java,
          Integer.TYPE, e_2.c).also { this.constructorRef = it }
      // distance_filter has no default, so it is still required on this path; the trailing null
      // fills the last parameter from the lookup above.
      return localConstructor.newInstance(
          distanceFilter ?: throw e_2.g("distanceFilter", "distance_filter", reader),
          lastRawLocation,
          lastCleanLocation,
          lastReportedLocation,
          verticalSpeedsForAveraging,
          settlingBuffer,
          inaccurateBuffer,
          state,
          mask0,
          null
      )
    }
  }

  override fun f(writer: JsonWriter, value_: LocationFilterJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("distance_filter")
    distanceFilterAdapter.f(writer, value_.distanceFilter)
    writer.name("last_raw_location")
    locationAdapter.f(writer, value_.lastRawLocation)
    writer.name("last_clean_location")
    locationAdapter.f(writer, value_.lastCleanLocation)
    writer.name("last_reported_location")
    locationAdapter.f(writer, value_.lastReportedLocation)
    writer.name("vertical_speeds_for_averaging")
    verticalSpeedsForAveragingAdapter.f(writer, value_.verticalSpeedsForAveraging)
    writer.name("settling_buffer")
    settlingBufferAdapter.f(writer, value_.settlingBuffer)
    writer.name("inaccurate_buffer")
    // inaccurate_buffer reuses the settling buffer's adapter because both fields are
    // List<LocationJson>.
    settlingBufferAdapter.f(writer, value_.inaccurateBuffer)
    writer.name("state")
    stateAdapter.f(writer, value_.state)
    writer.endObject()
  }

  /**
   * 40 is the exact length of the result: 21 characters for the prefix, 18 for the class name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("LocationFilterJson").append(')')
  }
}
