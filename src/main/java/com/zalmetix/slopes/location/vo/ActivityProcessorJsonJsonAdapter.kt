/*
 * Converts ActivityProcessorJson to and from a five-key JSON object. fromJson gathers values into
 * nullable locals and clears one bit of mask when drive_detector appears. After the object closes,
 * it calls the primary constructor if that key was seen. Otherwise it calls Kotlin's
 * default-argument constructor, which is looked up once and cached in constructorRef, so
 * driveDetector takes its declared default. toJson writes the keys in declaration order.
 */
package com.zalmetix.slopes.location.vo

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ta.Util

/**
 * [JsonAdapter] for [ActivityProcessorJson].
 */
class ActivityProcessorJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityProcessorJson>() {
  private val options: Options = Options.of(
      "metadata",
      "segment_processor",
      "last_good_location",
      "filter",
      "drive_detector"
  )

  private val metadataAdapter: JsonAdapter<RecordingMetadata.Json> = moshi.adapter(RecordingMetadata.Json::class.java,
      emptySet(), "metadata")

  private val segmentProcessorAdapter: JsonAdapter<SegmentProcessorJson> = moshi.adapter(SegmentProcessorJson::class.java,
      emptySet(), "segmentProcessor")

  private val lastGoodLocationAdapter: JsonAdapter<LocationJson?> = moshi.adapter(LocationJson::class.java, emptySet(), "lastGoodLocation")

  private val filterAdapter: JsonAdapter<LocationFilterJson?> = moshi.adapter(LocationFilterJson::class.java, emptySet(), "filter")

  private val driveDetectorAdapter: JsonAdapter<DriveDetectorJson?> = moshi.adapter(DriveDetectorJson::class.java, emptySet(), "driveDetector")

  @Volatile
  private var constructorRef: Constructor<ActivityProcessorJson>? = null

  override fun fromJson(reader: JsonReader): ActivityProcessorJson {
    var metadata: RecordingMetadata.Json? = null
    var segmentProcessor: SegmentProcessorJson? = null
    var lastGoodLocation: LocationJson? = null
    var filter: LocationFilterJson? = null
    var driveDetector: DriveDetectorJson? = null

    // A set bit means the matching constructor parameter takes its default; -1 sets all 32 bits.
    var mask = -1 // If mask remains unchanged we know no optional constructor params passed

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key throws at once instead of being kept.
        0 -> metadata = metadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metadata", "metadata", reader)

        1 -> segmentProcessor = segmentProcessorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentProcessor", "segment_processor", reader)

        // An absent key and an explicit null both leave this null, so the two cannot be told apart
        // afterwards.
        2 -> lastGoodLocation = lastGoodLocationAdapter.fromJson(reader)

        3 -> filter = filterAdapter.fromJson(reader)

        4 -> {
          driveDetector = driveDetectorAdapter.fromJson(reader);
          // 0xffffffef clears bit 4 (value 16), the fifth parameter: -1 becomes 0xFFFFFFEF. This
          // happens even for a JSON null, so that null is passed instead of the default.
          mask = mask.and(0xffffffef.toInt());
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // This shortcut is taken only when drive_detector was seen; the reflective path runs only when
    // it was absent.
    if (mask == 0xffffffef.toInt()) {
      return ActivityProcessorJson(
          metadata = metadata ?: throw Util.missingProperty("metadata", "metadata", reader),
          segmentProcessor = segmentProcessor ?: throw Util.missingProperty("segmentProcessor", "segment_processor", reader),
          lastGoodLocation = lastGoodLocation,
          filter = filter,
          driveDetector = driveDetector,
      )
    }

    var constructor = constructorRef
    if (constructor == null) {
      // The types must match that constructor exactly: the five fields, then the Int mask, then
      // the marker class from Util.
      constructor = ActivityProcessorJson::class.java.getDeclaredConstructor(RecordingMetadata.Json::class.java,
          SegmentProcessorJson::class.java,
          LocationJson::class.java,
          LocationFilterJson::class.java,
          DriveDetectorJson::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      )
      constructorRef = constructor
    }


    // With mask still -1, bit 4 is set and driveDetector gets its default. Arguments are evaluated
    // in order, so a missing metadata is reported before a missing segment_processor.
    return constructor.newInstance(
        /* p0 = */ metadata ?: throw Util.missingProperty("metadata", "metadata", reader),
        /* p1 = */ segmentProcessor ?: throw Util.missingProperty("segmentProcessor", "segment_processor", reader),
        /* p2 = */ lastGoodLocation,
        /* p3 = */ filter,
        /* p4 = */ driveDetector,
        /* p5 = */ mask,
        /* p6 = */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActivityProcessorJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("metadata")
    metadataAdapter.toJson(writer, value_.metadata)
    writer.name("segment_processor")
    segmentProcessorAdapter.toJson(writer, value_.segmentProcessor)
    // Nullable fields are still named; whether a null value appears in output depends on the
    // writer's serializeNulls setting.
    writer.name("last_good_location")
    lastGoodLocationAdapter.toJson(writer, value_.lastGoodLocation)
    writer.name("filter")
    filterAdapter.toJson(writer, value_.filter)
    writer.name("drive_detector")
    driveDetectorAdapter.toJson(writer, value_.driveDetector)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ActivityProcessorJson)"
}
