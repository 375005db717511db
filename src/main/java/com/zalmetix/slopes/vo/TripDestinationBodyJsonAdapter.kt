/*
 * Reads and writes TripDestinationBody for Moshi. resortID is required and non-null, while start,
 * end and coordinate are optional. fromJson records which optional keys appeared in a bit mask. It
 * then calls the primary constructor if all of them appeared, or else the cached default-argument
 * constructor with that mask.
 */
package com.zalmetix.slopes.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.time.Instant

public class TripDestinationBodyJsonAdapter(
  moshi: Moshi,
  ) : JsonAdapter<TripDestinationBody>() {
      /**
       * Indices 0 to 3 are the when labels in fromJson and match the constructor parameter
       * positions, so mask bit n belongs to option n.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("resortID", "start", "end", "coordinate")

      private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "resortId")

      private val instantNullableAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java, emptySet(), "start")

      private val nullableLOCATIONCOORDINATE2DAdapter: JsonAdapter<LocationCoordinate2D?> = moshi.adapter(LocationCoordinate2D::class.java, emptySet(), "coordinate")

      @Volatile
      private var constructorCache: Constructor<TripDestinationBody>? = null

      public override fun toString(): String {
          return buildString(41) { append("GeneratedJsonAdapter(TripDestinationBody)") }
      }

      public override fun fromJson(reader: JsonReader): TripDestinationBody {
          try {
              reader.beginObject()
              var resortId: String? = null
              var start: Instant? = null
              var end: Instant? = null
              var coordinate: LocationCoordinate2D? = null
              // A cleared bit marks a defaulted property that was present in the JSON.
              var mask: Int = -1
              while (reader.hasNext()) {
                    when (reader.selectName(options)) {
                      -1 -> {
                            reader.skipName()
                            reader.skipValue()
                      }

                      0 -> {
                            resortId = stringAdapter.fromJson(reader)
                            if (resortId != null) {
                              continue
                            } else {
                              // Reached for an explicit null resortID; an absent one fails after
                              // the loop via missingProperty.
                              throw unexpectedNull("resortId", "resortID", reader)
                            }
                      }

                      1 -> {
                            start = instantNullableAdapter.fromJson(reader)
                            // Cleared even for an explicit null, so a present null is kept as null
                            // rather than replaced by the default.
                            mask = mask and 0x2.inv()
                      }

                      2 -> {
                            end = instantNullableAdapter.fromJson(reader)
                            mask = mask and 0x4.inv()
                      }

                      3 -> {
                            coordinate = nullableLOCATIONCOORDINATE2DAdapter.fromJson(reader)
                            mask = mask and 0x8.inv()
                      }
                    }
              }
              reader.endObject()
              // Every defaulted property was present, so the primary constructor can be used.
              if (mask == -15) {
                  // -15 is -1 with 0x2, 0x4 and 0x8 cleared, so start, end and coordinate all
                  // appeared and no defaults are needed.
                  return TripDestinationBody(resortId = resortId ?: throw missingProperty("resortId", "resortID", reader), start = start, end = end, coordinate = coordinate)
              }
              // The cache is read once. On a miss, the reflective lookup stores its result, and
              // concurrent misses only repeat it.
              val localConstructor: Constructor<TripDestinationBody>? = constructorCache
              val constructor: Constructor<TripDestinationBody>
                if (localConstructor != null) constructor = localConstructor
                else {
                    constructor = TripDestinationBody::class.java.getDeclaredConstructor(String::class.java, Instant::class.java, Instant::class.java, LocationCoordinate2D::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also(
                        {
                            constructorCache = it
                        })
                  }
              // Example: if only resortID is present, mask stays -1 and all three optional values
              // default. If start is also present, mask is -3 and only end and coordinate default.
              // The final null fills the marker slot.
              val result: TripDestinationBody = constructor.newInstance(resortId ?:
                      throw missingProperty("resortId", "resortID", reader),
                    start, end, coordinate, mask, null)

              return result      }
          catch (t: Throwable) {
              throw t
          }
      }

      /**
       * Rejects a null value; wrap this adapter with nullSafe() when null is possible.
       */
      public override fun toJson(writer: JsonWriter, value_: TripDestinationBody?) {
          if (value_ == null) {
              throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
          // All four keys are written each time. Null optional values are dropped with their names
          // by JsonWriter unless serializeNulls is set.
          writer.beginObject()
          writer.name("resortID")
          stringAdapter.toJson(writer, value_.resortId)
          writer.name("start")
          instantNullableAdapter.toJson(writer, value_.start)
          writer.name("end")
          instantNullableAdapter.toJson(writer, value_.end)
          writer.name("coordinate")
          nullableLOCATIONCOORDINATE2DAdapter.toJson(writer, value_.coordinate)
          writer.endObject()
      }
  }
