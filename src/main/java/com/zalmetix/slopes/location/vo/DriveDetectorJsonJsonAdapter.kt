/*
 * Converts DriveDetectorJson values to and from JSON objects with Moshi, mapping each snake_case
 * key to one constructor property. The constructor asks the given Moshi instance for one delegate
 * adapter per value type, and several properties of the same type share one delegate. fromJson
 * collects values into nullable locals in any key order, then enforces the required properties
 * when it builds the object. toJson writes the keys in a fixed order, the same order as the
 * options list.
 */
package com.zalmetix.slopes.location.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import util.Util
import moshi.Types

internal class DriveDetectorJsonJsonAdapter(moshi: Moshi) :
        JsonAdapter<DriveDetectorJson>() {
  /**
   * The order of these names fixes the index selectName returns, so "current_score" in position 1
   * arrives as branch 1 in fromJson. Inserting or reordering a name shifts every later index, and
   * the when branches must be changed to match.
   */
  private val options: Options = Options.of(
      "detection_phase", "current_score", "driving_intervals", "likely_timer_started_at",
      "exit_timer_started_at", "maybe_entry_location", "current_interval", "last_moving_timestamp",
      "last_scored_at", "location_buffer", "last_location", "anchor_coordinate", "anchor_frozen",
      "anchor_lat_sum", "anchor_lon_sum", "anchor_count", "last_pre_gap_location",
      "first_location_timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "detectionPhase")

  /**
   * The last argument names only the first property that uses this adapter. The same instance also
   * reads and writes anchorLatSum and anchorLonSum.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "currentScore")

  /**
   * The element type is built at runtime with Types.newParameterizedType, because a List class
   * literal cannot carry its DrivingIntervalJson element type.
   */
  private val drivingIntervalsAdapter: JsonAdapter<List<DrivingIntervalJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DrivingIntervalJson::class.java),
      emptySet(), "drivingIntervals")

  /**
   * One Instant adapter serves all five timestamp properties, and every one of them is nullable in
   * the model.
   */
  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "likelyTimerStartedAt")

  /**
   * Shared by maybeEntryLocation, lastLocation and lastPreGapLocation, all of them nullable.
   */
  private val locationJsonAdapter: JsonAdapter<LocationJson> =
      moshi.adapter(LocationJson::class.java, emptySet(), "maybeEntryLocation")

  private val drivingIntervalJsonAdapter: JsonAdapter<DrivingIntervalJson> =
      moshi.adapter(DrivingIntervalJson::class.java, emptySet(), "currentInterval")

  private val locationBufferAdapter: JsonAdapter<List<LocationJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LocationJson::class.java),
      emptySet(), "locationBuffer")

  private val coordinateAdapter: JsonAdapter<LocationCoordinate2D> =
      moshi.adapter(LocationCoordinate2D::class.java, emptySet(), "anchorCoordinate")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "anchorFrozen")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "anchorCount")

  /**
   * Each property is first held in a nullable local, so that a key absent from the input can still
   * be detected after the whole object has been read.
   */
  override fun fromJson(reader: JsonReader): DriveDetectorJson {
    var detectionPhase: String? = null
    var currentScore: Double? = null
    var drivingIntervals: List<DrivingIntervalJson>? = null
    var likelyTimerStartedAt: Instant? = null
    var exitTimerStartedAt: Instant? = null
    var maybeEntryLocation: LocationJson? = null
    var currentInterval: DrivingIntervalJson? = null
    var lastMovingTimestamp: Instant? = null
    var lastScoredAt: Instant? = null
    var locationBuffer: List<LocationJson>? = null
    var lastLocation: LocationJson? = null
    var anchorCoordinate: LocationCoordinate2D? = null
    var anchorFrozen: Boolean? = null
    var anchorLatSum: Double? = null
    var anchorLonSum: Double? = null
    var anchorCount: Int? = null
    var lastPreGapLocation: LocationJson? = null
    var firstLocationTimestamp: Instant? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order. If a key appears twice, the later value overwrites the
      // earlier one.
      when (reader.selectName(options)) {
        0 -> {
             // An explicit JSON null for a required property fails at once with the exception
             // Util.unexpectedNull builds. That exception names both the Kotlin property and the
             // JSON key.
             detectionPhase = stringAdapter.fromJson(reader) ?:
                 throw Util.unexpectedNull("detectionPhase", "detection_phase", reader)
        }
        1 -> {
             currentScore = doubleAdapter.fromJson(reader) ?:
                 throw Util.unexpectedNull("currentScore", "current_score", reader)
        }
        2 -> {
             drivingIntervals = drivingIntervalsAdapter.fromJson(reader) ?:
                 throw Util.unexpectedNull("drivingIntervals", "driving_intervals", reader)
        }
        // Nullable property: a JSON null or an absent key leaves it null, and no error is raised.
        3 -> likelyTimerStartedAt = instantAdapter.fromJson(reader)
        4 -> exitTimerStartedAt = instantAdapter.fromJson(reader)
        5 -> maybeEntryLocation = locationJsonAdapter.fromJson(reader)
        6 -> currentInterval = drivingIntervalJsonAdapter.fromJson(reader)
        7 -> lastMovingTimestamp = instantAdapter.fromJson(reader)
        8 -> lastScoredAt = instantAdapter.fromJson(reader)
        9 -> {
             locationBuffer = locationBufferAdapter.fromJson(reader) ?:
                 throw Util.unexpectedNull("locationBuffer", "location_buffer", reader)
        }
        10 -> lastLocation = locationJsonAdapter.fromJson(reader)
        // anchorCoordinate stays null when absent, even though the three anchor sum and count
        // values beside it are required.
        11 -> anchorCoordinate = coordinateAdapter.fromJson(reader)
        12 -> {
             anchorFrozen = booleanAdapter.fromJson(reader) ?:
                 throw Util.unexpectedNull("anchorFrozen", "anchor_frozen", reader)
        }
        13 -> {
             anchorLatSum = doubleAdapter.fromJson(reader) ?:
                 throw Util.unexpectedNull("anchorLatSum", "anchor_lat_sum", reader)
        }
        14 -> {
             anchorLonSum = doubleAdapter.fromJson(reader) ?:
                 throw Util.unexpectedNull("anchorLonSum", "anchor_lon_sum", reader)
        }
        // A JSON null here throws, whereas a missing key is caught only after endObject, in the
        // constructor call below.
        15 -> {
             anchorCount = intAdapter.fromJson(reader) ?:
                 throw Util.unexpectedNull("anchorCount", "anchor_count", reader)
        }
        16 -> lastPreGapLocation = locationJsonAdapter.fromJson(reader)
        17 -> firstLocationTimestamp = instantAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName then skipValue drops the unknown key together with its whole value, nested
          // arrays or objects included, so extra keys do not fail parsing.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace before the constructor call, so the reader is left
    // positioned after this object even when a missing-property exception follows.
    reader.endObject()
    // Eight properties are required: detectionPhase, currentScore, drivingIntervals,
    // locationBuffer and the four anchor values. If any of their keys never appeared, the
    // exception from Util.missingProperty is thrown. The other ten properties are passed through
    // as null when absent.
    return DriveDetectorJson(
        detectionPhase = detectionPhase ?: throw Util.missingProperty("detectionPhase",
            "detection_phase", reader),
        currentScore = currentScore ?: throw Util.missingProperty("currentScore", "current_score",
            reader),
        drivingIntervals = drivingIntervals ?: throw Util.missingProperty("drivingIntervals",
            "driving_intervals", reader),
        likelyTimerStartedAt = likelyTimerStartedAt,
        exitTimerStartedAt = exitTimerStartedAt,
        maybeEntryLocation = maybeEntryLocation,
        currentInterval = currentInterval,
        lastMovingTimestamp = lastMovingTimestamp,
        lastScoredAt = lastScoredAt,
        locationBuffer = locationBuffer ?: throw Util.missingProperty("locationBuffer",
            "location_buffer", reader),
        lastLocation = lastLocation,
        anchorCoordinate = anchorCoordinate,
        anchorFrozen = anchorFrozen ?: throw Util.missingProperty("anchorFrozen", "anchor_frozen",
            reader),
        anchorLatSum = anchorLatSum ?: throw Util.missingProperty("anchorLatSum", "anchor_lat_sum",
            reader),
        anchorLonSum = anchorLonSum ?: throw Util.missingProperty("anchorLonSum", "anchor_lon_sum",
            reader),
        anchorCount = anchorCount ?: throw Util.missingProperty("anchorCount", "anchor_count", reader),
        lastPreGapLocation = lastPreGapLocation,
        firstLocationTimestamp = firstLocationTimestamp
    )
  }

  /**
   * Calls writer.name for all eighteen keys in options order, nullable ones included, and passes
   * each value, null or not, to its delegate adapter.
   */
  override fun toJson(writer: JsonWriter, value_: DriveDetectorJson?) {
    if (value_ == null) {
      // Rejects a null top-level value. A caller that needs to write null wraps this adapter with
      // nullSafe(), as the message says.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("detection_phase")
    stringAdapter.toJson(writer, value_.detectionPhase)
    writer.name("current_score")
    doubleAdapter.toJson(writer, value_.currentScore)
    writer.name("driving_intervals")
    drivingIntervalsAdapter.toJson(writer, value_.drivingIntervals)
    writer.name("likely_timer_started_at")
    instantAdapter.toJson(writer, value_.likelyTimerStartedAt)
    writer.name("exit_timer_started_at")
    instantAdapter.toJson(writer, value_.exitTimerStartedAt)
    writer.name("maybe_entry_location")
    locationJsonAdapter.toJson(writer, value_.maybeEntryLocation)
    writer.name("current_interval")
    drivingIntervalJsonAdapter.toJson(writer, value_.currentInterval)
    writer.name("last_moving_timestamp")
    instantAdapter.toJson(writer, value_.lastMovingTimestamp)
    writer.name("last_scored_at")
    instantAdapter.toJson(writer, value_.lastScoredAt)
    writer.name("location_buffer")
    // An empty locationBuffer is still written, as an empty list, because the field is required
    // when read back.
    locationBufferAdapter.toJson(writer, value_.locationBuffer)
    writer.name("last_location")
    locationJsonAdapter.toJson(writer, value_.lastLocation)
    writer.name("anchor_coordinate")
    coordinateAdapter.toJson(writer, value_.anchorCoordinate)
    writer.name("anchor_frozen")
    booleanAdapter.toJson(writer, value_.anchorFrozen)
    writer.name("anchor_lat_sum")
    doubleAdapter.toJson(writer, value_.anchorLatSum)
    writer.name("anchor_lon_sum")
    doubleAdapter.toJson(writer, value_.anchorLonSum)
    writer.name("anchor_count")
    intAdapter.toJson(writer, value_.anchorCount)
    writer.name("last_pre_gap_location")
    locationJsonAdapter.toJson(writer, value_.lastPreGapLocation)
    writer.name("first_location_timestamp")
    instantAdapter.toJson(writer, value_.firstLocationTimestamp)
    writer.endObject()
  }

  /**
   * The capacity of 39 equals the result length: 21 characters for "GeneratedJsonAdapter(", 17 for
   * "DriveDetectorJson" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DriveDetectorJson").append(')') }
}
