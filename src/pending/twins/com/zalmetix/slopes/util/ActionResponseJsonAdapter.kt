/*
 * Converts between ActionResponse values and JSON objects with snake_case keys, using Moshi. The
 * delegate adapters for each property type are fetched from the given Moshi once, when the adapter
 * is built, and both directions share them. fromJson reads keys in any order into locals and
 * records in a bitmask whether calories and track_ids appeared. If both appeared it calls the
 * ActionResponse constructor directly; otherwise it looks up and caches a wider constructor
 * through reflection. toJson writes every property back under the same twenty keys in a fixed
 * order.
 */
package com.zalmetix.slopes.util

import com.zalmetix.slopes.vo.ActionResponse
import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.TopSpeedLocation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant

/**
 * The only state that changes after construction is the cached reflective constructor, so one
 * instance can serve repeated reads and writes.
 */
class ActionResponseJsonAdapter(
  moshi: Moshi
): JsonAdapter<ActionResponse>() {
  /**
   * Order matters here. selectName returns the position of the matched key in this list, and the
   * when branches in fromJson are keyed by those positions (0 through 19). Inserting or reordering
   * a name shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("average_speed",
      "calories", "distance", "duration", "end", "max_altitude", "max_lat", "max_long",
      "min_altitude", "min_lat", "min_long", "min_speed", "number_of_type", "start",
      "time_of_day", "top_speed", "top_speed_location", "track_ids", "type", "vertical")

  /**
   * Shared by every non-null Double property in both directions, including duration. The trailing
   * string only labels the adapter lookup.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "averageSpeed")

  /**
   * Looked up with the boxed Double type so that a JSON null for calories can arrive as Kotlin
   * null instead of failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "calories")

  /**
   * Used only for number_of_type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "duration")

  /**
   * Serves both end and start.
   */
  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
      emptySet(), "end")

  private val actionTimeOfDayAdapter: JsonAdapter<ActionTimeOfDay> =
      moshi.adapter(ActionTimeOfDay::class.java, emptySet(), "timeOfDay")

  private val topSpeedLocationAdapter: JsonAdapter<TopSpeedLocation> =
      moshi.adapter(TopSpeedLocation::class.java, emptySet(), "topSpeedLocation")

  /**
   * Lets track_ids be read and written as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "trackIds")

  private val actionTypeAdapter: JsonAdapter<ActionType> = moshi.adapter(ActionType::class.java,
      emptySet(), "type")

  /**
   * Filled on the first read that takes the reflective path. Volatile makes a constructor stored
   * by one thread visible to the others. Two threads that race both resolve the same constructor,
   * so the later write is harmless.
   */
  @Volatile
  private var constructorRef: Constructor<ActionResponse>? = null

  /**
   * Gives a fixed label, built with an initial capacity of 36 characters.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("ActionResponse").append(')')
  }

  /**
   * Throws unexpectedNull as soon as a required key holds a JSON null value. Throws
   * missingProperty after the object closes if a required key never appeared. A key repeated in
   * the input overwrites the earlier local.
   */
  override fun fromJson(reader: JsonReader): ActionResponse {
    reader.beginObject()
    var averageSpeed: Double? = null
    var calories: Double? = null
    var distance: Double? = null
    var duration: Double? = null
    var end: Instant? = null
    var maxAltitude: Double? = null
    var maxLat: Double? = null
    var maxLong: Double? = null
    var minAltitude: Double? = null
    var minLat: Double? = null
    var minLong: Double? = null
    var minSpeed: Double? = null
    var numberOfType: Int? = null
    var start: Instant? = null
    var timeOfDay: ActionTimeOfDay? = null
    var topSpeed: Double? = null
    var topSpeedLocation: TopSpeedLocation? = null
    var trackIds: String? = null
    var type: ActionType? = null
    var vertical: Double? = null
    var skippedUnknown = false
    // Starts with all 32 bits set. Bit 1 is cleared when calories is read, and bit 17 when
    // track_ids is read, so a bit still set means that key was absent from the JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      // A known key yields its index in options; any other key yields -1.
      when (reader.selectName(this.options)) {
        // Each required branch fails at once on a JSON null value, and the error names both the
        // Kotlin property and the JSON key.
        0 -> averageSpeed = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "averageSpeed", "average_speed", reader)
        1 -> {
          calories = this.nullableDoubleAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null. An explicit null is therefore
          // passed to the constructor as null, not treated as an absent key.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> distance = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance",
            "distance", reader)
        3 -> duration = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        4 -> end = this.instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end",
            reader)
        5 -> maxAltitude = this.doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("maxAltitude", "max_altitude", reader)
        6 -> maxLat = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxLat",
            "max_lat", reader)
        7 -> maxLong = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxLong",
            "max_long", reader)
        8 -> minAltitude = this.doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("minAltitude", "min_altitude", reader)
        9 -> minLat = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minLat",
            "min_lat", reader)
        10 -> minLong = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minLong",
            "min_long", reader)
        11 -> minSpeed = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minSpeed",
            "min_speed", reader)
        12 -> numberOfType = this.intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("numberOfType", "number_of_type", reader)
        13 -> start = this.instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
            "start", reader)
        14 -> timeOfDay = this.actionTimeOfDayAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timeOfDay", "time_of_day", reader)
        15 -> topSpeed = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topSpeed",
            "top_speed", reader)
        16 -> topSpeedLocation = this.topSpeedLocationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("topSpeedLocation", "top_speed_location", reader)
        17 -> {
          trackIds = this.nullableStringAdapter.fromJson(reader)
          // Same rule as calories: the key's presence, not a non-null value, clears bit 17.
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> type = this.actionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        19 -> vertical = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vertical",
            "vertical", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown fields are discarded rather than rejected, and skippedUnknown records that at
          // least one was seen. It is later handed to the reflective constructor.
          reader.skipValue()
          skippedUnknown = true
        }
      }
    }
    // Consumes the closing brace before any missing-property check, so the reader has moved past
    // the object even when building the value then fails.
    reader.endObject()
    // 0xfffdfffd is -1 with bits 1 and 17 cleared, which means both calories and track_ids were
    // present. For example, input with calories but no track_ids leaves mask0 at 0xfffffffd. That
    // fails this test, so the read goes the reflective way.
    if (mask0 == 0xfffdfffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ActionResponse(
          averageSpeed = averageSpeed ?: throw Util.missingProperty("averageSpeed",
              "average_speed", reader),
          calories = calories,
          distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
          duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
          end = end ?: throw Util.missingProperty("end", "end", reader),
          maxAltitude = maxAltitude ?: throw Util.missingProperty("maxAltitude", "max_altitude",
              reader),
          maxLat = maxLat ?: throw Util.missingProperty("maxLat", "max_lat", reader),
          maxLong = maxLong ?: throw Util.missingProperty("maxLong", "max_long", reader),
          minAltitude = minAltitude ?: throw Util.missingProperty("minAltitude", "min_altitude",
              reader),
          minLat = minLat ?: throw Util.missingProperty("minLat", "min_lat", reader),
          minLong = minLong ?: throw Util.missingProperty("minLong", "min_long", reader),
          minSpeed = minSpeed ?: throw Util.missingProperty("minSpeed", "min_speed", reader),
          numberOfType = numberOfType ?: throw Util.missingProperty("numberOfType",
              "number_of_type", reader),
          start = start ?: throw Util.missingProperty("start", "start", reader),
          timeOfDay = timeOfDay ?: throw Util.missingProperty("timeOfDay", "time_of_day", reader),
          topSpeed = topSpeed ?: throw Util.missingProperty("topSpeed", "top_speed", reader),
          topSpeedLocation = topSpeedLocation ?: throw
              Util.missingProperty("topSpeedLocation", "top_speed_location", reader),
          trackIds = trackIds,
          type = type ?: throw Util.missingProperty("type", "type", reader),
          vertical = vertical ?: throw Util.missingProperty("vertical", "vertical", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ActionResponse> = this.constructorRef ?:
        ActionResponse::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
        Double::class.javaObjectType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Instant::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Instant::class.java, ActionTimeOfDay::class.java, Double::class.javaPrimitiveType,
        TopSpeedLocation::class.java, String::class.java, ActionType::class.java,
        Double::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // Arguments follow the order of the declared constructor. The twenty property values come
    // first, then skippedUnknown in the Boolean slot, mask0 in the Int slot whose set bits mark
    // calories or trackIds as absent, and null in the marker slot. Required values are still
    // checked here, so a missing one throws before any constructor call.
    return localConstructor.newInstance(
        averageSpeed ?: throw Util.missingProperty("averageSpeed", "average_speed", reader),
        calories,
        distance ?: throw Util.missingProperty("distance", "distance", reader),
        duration ?: throw Util.missingProperty("duration", "duration", reader),
        end ?: throw Util.missingProperty("end", "end", reader),
        maxAltitude ?: throw Util.missingProperty("maxAltitude", "max_altitude", reader),
        maxLat ?: throw Util.missingProperty("maxLat", "max_lat", reader),
        maxLong ?: throw Util.missingProperty("maxLong", "max_long", reader),
        minAltitude ?: throw Util.missingProperty("minAltitude", "min_altitude", reader),
        minLat ?: throw Util.missingProperty("minLat", "min_lat", reader),
        minLong ?: throw Util.missingProperty("minLong", "min_long", reader),
        minSpeed ?: throw Util.missingProperty("minSpeed", "min_speed", reader),
        numberOfType ?: throw Util.missingProperty("numberOfType", "number_of_type", reader),
        start ?: throw Util.missingProperty("start", "start", reader),
        timeOfDay ?: throw Util.missingProperty("timeOfDay", "time_of_day", reader),
        topSpeed ?: throw Util.missingProperty("topSpeed", "top_speed", reader),
        topSpeedLocation ?: throw Util.missingProperty("topSpeedLocation", "top_speed_location",
            reader),
        trackIds,
        type ?: throw Util.missingProperty("type", "type", reader),
        vertical ?: throw Util.missingProperty("vertical", "vertical", reader),
        skippedUnknown,
        mask0,
        null
    )
  }

  /**
   * Writes all twenty keys in the same order on every call, regardless of the key order the value
   * was read from. Nullable calories and trackIds go through the nullable adapters, so a null in
   * either property does not throw here.
   */
  override fun toJson(writer: JsonWriter, value_: ActionResponse?) {
    if (value_ == null) {
      // A null top-level value is rejected outright, and the message points callers to nullSafe
      // for writing one.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("average_speed")
    this.doubleAdapter.toJson(writer, value_.averageSpeed)
    writer.name("calories")
    this.nullableDoubleAdapter.toJson(writer, value_.calories)
    writer.name("distance")
    this.doubleAdapter.toJson(writer, value_.distance)
    writer.name("duration")
    this.doubleAdapter.toJson(writer, value_.duration)
    writer.name("end")
    this.instantAdapter.toJson(writer, value_.end)
    writer.name("max_altitude")
    this.doubleAdapter.toJson(writer, value_.maxAltitude)
    writer.name("max_lat")
    this.doubleAdapter.toJson(writer, value_.maxLat)
    writer.name("max_long")
    this.doubleAdapter.toJson(writer, value_.maxLong)
    writer.name("min_altitude")
    this.doubleAdapter.toJson(writer, value_.minAltitude)
    writer.name("min_lat")
    this.doubleAdapter.toJson(writer, value_.minLat)
    writer.name("min_long")
    this.doubleAdapter.toJson(writer, value_.minLong)
    writer.name("min_speed")
    this.doubleAdapter.toJson(writer, value_.minSpeed)
    writer.name("number_of_type")
    this.intAdapter.toJson(writer, value_.numberOfType)
    writer.name("start")
    this.instantAdapter.toJson(writer, value_.start)
    writer.name("time_of_day")
    this.actionTimeOfDayAdapter.toJson(writer, value_.timeOfDay)
    writer.name("top_speed")
    this.doubleAdapter.toJson(writer, value_.topSpeed)
    writer.name("top_speed_location")
    this.topSpeedLocationAdapter.toJson(writer, value_.topSpeedLocation)
    writer.name("track_ids")
    // trackIds is written as the single string it holds, with no splitting into separate ids.
    this.nullableStringAdapter.toJson(writer, value_.trackIds)
    writer.name("type")
    this.actionTypeAdapter.toJson(writer, value_.type)
    writer.name("vertical")
    this.doubleAdapter.toJson(writer, value_.vertical)
    writer.endObject()
  }
}
