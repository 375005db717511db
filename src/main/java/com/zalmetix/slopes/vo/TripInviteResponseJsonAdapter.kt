/*
 * Reads and writes TripInviteResponse for Moshi, sending the nested data object to Moshi's
 * TripData adapter and links to its Link adapter. data is required and non-null. link is the only
 * defaulted property, so bit 1 of a mask decides between the primary constructor and a cached
 * reflective default-argument constructor.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class TripInviteResponseJsonAdapter(
  moshi: Moshi,
  ) : JsonAdapter<TripInviteResponse>() {
      /**
       * Option 0 is data and option 1 is links; the JSON name links maps to the property link.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("data", "links")

      private val tripDataAdapter: JsonAdapter<TripData> = moshi.adapter(TripData::class.java, emptySet(), "data")

      private val linkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(), "link")

      @Volatile
      private var constructorCache: Constructor<TripInviteResponse>? = null

      public override fun toString(): String {
          return buildString(40) { append("GeneratedJsonAdapter(TripInviteResponse)") }
      }

      public override fun fromJson(reader: JsonReader): TripInviteResponse {
          try {
              reader.beginObject()
              var data_: TripData? = null
              var link: Link? = null
              // A cleared bit marks a defaulted property that was present in the JSON.
              var mask: Int = -1
              while (reader.hasNext()) {
                    when (reader.selectName(options)) {
                      -1 -> {
                            reader.skipName()
                            reader.skipValue()
                      }

                      0 -> {
                            data_ = tripDataAdapter.fromJson(reader)
                            if (data_ != null) {
                              continue
                            } else {
                              // Reached for an explicit null data; a missing data key fails after
                              // the loop via missingProperty.
                              throw unexpectedNull("data_", "data", reader)
                            }
                      }

                      1 -> {
                            link = linkAdapter.fromJson(reader)
                            // Assigning instead of clearing gives the same value because link is
                            // the only defaulted property. 0xfffffffd is -1 with bit 0x2 cleared,
                            // and it is set even when links is null.
                            mask = 0xfffffffd.toInt()
                      }
                    }
              }
              reader.endObject()
              // Every defaulted property was present, so the primary constructor can be used.
              if (mask == 0xfffffffd.toInt()) {
                  // links appeared, so its decoded value, possibly null, goes straight to the
                  // primary constructor.
                  return TripInviteResponse(data_ ?: throw missingProperty("data_", "data", reader), link)
              }
              // Reached only when links was absent, leaving mask at -1 so link takes its Kotlin
              // default.
              val localConstructor: Constructor<TripInviteResponse>? = constructorCache
              val constructor: Constructor<TripInviteResponse>
                if (localConstructor != null) constructor = localConstructor
                else {
                    constructor = TripInviteResponse::class.java.getDeclaredConstructor(TripData::class.java, Link::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also(
                        {
                            constructorCache = it
                        })
                  }
              val result: TripInviteResponse = constructor.newInstance(data_ ?: throw missingProperty("data_", "data", reader), link, mask, null)

              return result      }
          catch (t: Throwable) {
              throw t
          }
      }

      /**
       * Null input throws. Both keys are always written, and a null link is dropped by JsonWriter
       * unless serializeNulls is set.
       */
      public override fun toJson(writer: JsonWriter, value_: TripInviteResponse?) {
          if (value_ == null) {
              throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
          writer.beginObject()
          writer.name("data")
          tripDataAdapter.toJson(writer, value_.data)
          writer.name("links")
          linkAdapter.toJson(writer, value_.link)
          writer.endObject()
      }
  }
