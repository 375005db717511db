/*
 * Reads and writes a LocationJson as a JSON object with seven snake_case keys, all of them
 * required and non-null. fromJson reads the object once. It matches each key against the options
 * table by index and holds each value in a nullable local. It builds the LocationJson only after
 * the object is closed, so a missing key and a JSON null fail with different errors. toJson writes
 * every field back in the same fixed order. The Double fields all share altitudeAdapter, while the
 * nested coordinate and the timestamp use adapters looked up from the same Moshi instance.
 */
package com.zalmetix.slopes.location.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.time.Instant

class LocationJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LocationJson>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coordinate",
      "altitude", "horizontal_accuracy", "vertical_accuracy", "course", "speed", "timestamp")

  private val coordinateAdapter: JsonAdapter<LocationCoordinate2D> =
      moshi.adapter(LocationCoordinate2D::class.java, emptySet(), "coordinate")

  /**
   * Despite its name, this adapter handles every Double field: altitude, both accuracies, course
   * and speed.
   */
  private val altitudeAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "altitude")

  private val timestampAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
      emptySet(), "timestamp")

  /**
   * The capacity 34 is the exact length of the result: 21 for the prefix, 12 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("LocationJson").append(')')
  }

  override fun fromJson(reader: JsonReader): LocationJson {
    var coordinate: LocationCoordinate2D? = null
    var altitude: Double? = null
    var horizontalAccuracy: Double? = null
    var verticalAccuracy: Double? = null
    var course: Double? = null
    var speed: Double? = null
    var timestamp: Instant? = null
    reader.beginObject()
    // A key given twice keeps its last value, since each branch overwrites its local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          coordinate =
              coordinateAdapter.fromJson(reader) ?: throw unexpectedNull("coordinate",
                  "coordinate", reader)
        }

        1 -> {
          altitude = altitudeAdapter.fromJson(reader) ?: throw unexpectedNull("altitude",
              "altitude", reader)
        }

        2 -> {
          horizontalAccuracy = altitudeAdapter.fromJson(reader) ?: throw unexpectedNull(
              "horizontalAccuracy", "horizontal_accuracy", reader)
        }

        3 -> {
          verticalAccuracy = altitudeAdapter.fromJson(reader) ?: throw unexpectedNull(
              "verticalAccuracy", "vertical_accuracy", reader)
        }

        4 -> {
          course = altitudeAdapter.fromJson(reader) ?: throw unexpectedNull("course", "course",
              reader)
        }

        5 -> {
          speed = altitudeAdapter.fromJson(reader) ?: throw unexpectedNull("speed", "speed",
              reader)
        }

        6 -> {
          timestamp = timestampAdapter.fromJson(reader) ?: throw unexpectedNull("timestamp",
              "timestamp", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognized keys are consumed whole, nested values included, so extra fields are
          // tolerated rather than rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any local still null here means its key never appeared, because a JSON null was already
    // rejected inside the loop.
    return LocationJson(
        coordinate = coordinate ?: throw missingProperty("coordinate", "coordinate", reader),
        altitude = altitude ?: throw missingProperty("altitude", "altitude", reader),
        horizontalAccuracy = horizontalAccuracy ?: throw missingProperty("horizontalAccuracy",
            "horizontal_accuracy", reader),
        verticalAccuracy = verticalAccuracy ?: throw missingProperty("verticalAccuracy",
            "vertical_accuracy", reader),
        course = course ?: throw missingProperty("course", "course", reader),
        speed = speed ?: throw missingProperty("speed", "speed", reader),
        timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LocationJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("coordinate")
    coordinateAdapter.toJson(writer, value.coordinate)
    writer.name("altitude")
    altitudeAdapter.toJson(writer, value.altitude)
    writer.name("horizontal_accuracy")
    altitudeAdapter.toJson(writer, value.horizontalAccuracy)
    writer.name("vertical_accuracy")
    altitudeAdapter.toJson(writer, value.verticalAccuracy)
    writer.name("course")
    altitudeAdapter.toJson(writer, value.course)
    writer.name("speed")
    altitudeAdapter.toJson(writer, value.speed)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }
}
