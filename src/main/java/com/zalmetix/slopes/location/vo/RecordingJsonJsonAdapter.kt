/*
 * Reads and writes a RecordingJson as a JSON object with eight keys. fromJson matches each key by
 * its index in the options table and keeps the value in a nullable local. It builds the
 * RecordingJson after endObject. bufferManager, zoneId and nextLocationKnownStationary throw on a
 * JSON null inside the loop and on absence at construction. The five nullable properties accept
 * null and become null when their key is missing. toJson writes the eight names in declaration
 * order, passing nullable values straight to their adapters.
 */
package com.zalmetix.slopes.location.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.time.Instant

class RecordingJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecordingJson>() {
  /**
   * The index of each name here is the branch number in fromJson; reordering this list without the
   * branches would put values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("buffer_manager", "activity_processor",
      "start", "end", "zone_id", "latest_raw_location", "next_location_known_stationary",
      "experimental_gps_log_path")

  private val bufferManagerAdapter: JsonAdapter<BufferManagerJson> =
      moshi.adapter(BufferManagerJson::class.java, emptySet(), "bufferManager")

  private val activityProcessorAdapter: JsonAdapter<ActivityProcessorJson> =
      moshi.adapter(ActivityProcessorJson::class.java, emptySet(), "activityProcessor")

  /**
   * Shared by start and end, which have the same nullable Instant type.
   */
  private val nullableInstantAdapter: JsonAdapter<Instant?> =
      moshi.adapter(Instant::class.java, emptySet(), "start")

  private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "zoneId")

  /**
   * Nested LocationJson values are read through whatever adapter this Moshi instance returns for
   * that class.
   */
  private val nullableLocationJsonAdapter: JsonAdapter<LocationJson?> =
      moshi.adapter(LocationJson::class.java, emptySet(), "latestRawLocation")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "nextLocationKnownStationary")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "experimentalGpsLogPath")

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("RecordingJson").append(')')
  }

  override fun fromJson(reader: JsonReader): RecordingJson {
    var bufferManager: BufferManagerJson? = null
    var activityProcessor: ActivityProcessorJson? = null
    var start: Instant? = null
    var end: Instant? = null
    var zoneId: String? = null
    var latestRawLocation: LocationJson? = null
    var nextLocationKnownStationary: Boolean? = null
    var experimentalGpsLogPath: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bufferManager =
              bufferManagerAdapter.fromJson(reader) ?: throw unexpectedNull("bufferManager",
                  "buffer_manager", reader)
        }

        1 -> {
          // No null check here: a JSON null leaves activityProcessor null, the same result as an
          // absent key.
          activityProcessor = activityProcessorAdapter.fromJson(reader)
        }

        2 -> {
          start = nullableInstantAdapter.fromJson(reader)
        }

        3 -> {
          end = nullableInstantAdapter.fromJson(reader)
        }

        4 -> {
          zoneId = zoneIdAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zone_id",
              reader)
        }

        5 -> {
          latestRawLocation = nullableLocationJsonAdapter.fromJson(reader)
        }

        6 -> {
          // The Boolean is required; a JSON null for this key throws instead of defaulting to
          // false.
          nextLocationKnownStationary =
              booleanAdapter.fromJson(reader) ?: throw unexpectedNull("nextLocationKnownStationary",
                  "next_location_known_stationary", reader)
        }

        7 -> {
          experimentalGpsLogPath = nullableStringAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys outside the options table are consumed with their values and ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The three required properties are checked here, so an object that lacks, say, zone_id fails
    // with a missing-property error naming both zoneId and zone_id.
    return RecordingJson(
        bufferManager = bufferManager ?: throw missingProperty("bufferManager", "buffer_manager",
          reader),
        activityProcessor = activityProcessor,
        start = start,
        end = end,
        zoneId = zoneId ?: throw missingProperty("zoneId", "zone_id", reader),
        latestRawLocation = latestRawLocation,
        nextLocationKnownStationary = nextLocationKnownStationary ?: throw
            missingProperty("nextLocationKnownStationary", "next_location_known_stationary", reader),
        experimentalGpsLogPath = experimentalGpsLogPath
    )
  }

  override fun toJson(writer: JsonWriter, value: RecordingJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("buffer_manager")
    bufferManagerAdapter.toJson(writer, value.bufferManager)
    writer.name("activity_processor")
    // The activity processor may be null; it is handed to the adapter as it is, without a check
    // first.
    activityProcessorAdapter.toJson(writer, value.activityProcessor)
    writer.name("start")
    nullableInstantAdapter.toJson(writer, value.start)
    writer.name("end")
    nullableInstantAdapter.toJson(writer, value.end)
    writer.name("zone_id")
    zoneIdAdapter.toJson(writer, value.zoneId)
    writer.name("latest_raw_location")
    nullableLocationJsonAdapter.toJson(writer, value.latestRawLocation)
    writer.name("next_location_known_stationary")
    booleanAdapter.toJson(writer, value.nextLocationKnownStationary)
    writer.name("experimental_gps_log_path")
    nullableStringAdapter.toJson(writer, value.experimentalGpsLogPath)
    writer.endObject()
  }
}
