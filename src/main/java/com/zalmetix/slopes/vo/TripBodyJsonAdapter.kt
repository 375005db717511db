/*
 * Reads and writes TripBody as a JSON object, delegating each value to a Moshi adapter looked up
 * once in the constructor. fromJson gathers fields into locals, rejecting required fields that are
 * null or absent, and records in mask0 which of the defaulted fields appeared. If all of them
 * appeared, it calls TripBody's constructor directly; otherwise it uses a reflected
 * default-argument constructor cached in cachedConstructor. toJson writes every key in options
 * order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.time.Instant
import java.time.ZoneOffset

public class TripBodyJsonAdapter(moshi: Moshi) : JsonAdapter<TripBody>() {
  /**
   * selectName returns the index in this list, and the when branches in fromJson match on that
   * index, so adding or reordering keys means changing both together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "version", "start", "end",
      "timezone_offset", "registered", "destinations")

  private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
      emptySet(), "start")

  private val zoneOffsetAdapter: JsonAdapter<ZoneOffset> = moshi.adapter(ZoneOffset::class.java,
      emptySet(), "timezoneOffset")

  private val registeredAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
      emptySet(), "registered")

  private val destinationsAdapter: JsonAdapter<List<TripDestinationBody>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      TripDestinationBody::class.java), emptySet(), "destinations")

  @Volatile
  private var cachedConstructor: Constructor<TripBody>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TripBody)"

  override fun fromJson(reader: JsonReader): TripBody {
    var name: String? = null
    var start: Instant? = null
    var end: Instant? = null
    var timezoneOffset: ZoneOffset? = null
    var registered: List<String>? = null
    var destinations: List<TripDestinationBody>? = null
    // Starts with all bits set; bit n is cleared once constructor parameter n is read: version
    // (2), registered (6) and destinations (7), so a set bit means that parameter takes its Kotlin
    // default.
    var mask0 = -1
    var id: String? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader)

        // A JSON null for a required key fails here, while a key that is missing entirely is
        // caught after the loop.
        1 -> name = nameAdapter.fromJson(reader)
            ?: throw unexpectedNull("name", "name", reader)

        2 -> {
          version = idAdapter.fromJson(reader)
          // The bit is cleared even for a null value, because an explicit null still replaces the
          // default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> start = instantAdapter.fromJson(reader)
            ?: throw unexpectedNull("start", "start", reader)

        4 -> end = instantAdapter.fromJson(reader)
            ?: throw unexpectedNull("end", "end", reader)

        5 -> timezoneOffset = zoneOffsetAdapter.fromJson(reader)
            ?: throw unexpectedNull("timezoneOffset", "timezone_offset", reader)

        6 -> {
          registered = registeredAdapter.fromJson(reader)
              ?: throw unexpectedNull("registered", "registered", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }

        7 -> {
          destinations = destinationsAdapter.fromJson(reader)
              ?: throw unexpectedNull("destinations", "destinations", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: version, registered and destinations all present clear bits 2, 6 and 7, turning
    // 0xffffffff into 0xffffff3b, so the plain constructor runs; the list casts hold because each
    // list was set whenever its bit was cleared.
    if (mask0 == 0xffffff3b.toInt()) {
      return TripBody(
          id = id,
          name = name ?: throw missingProperty("name", "name", reader),
          version = version,
          start = start ?: throw missingProperty("start", "start", reader),
          end = end ?: throw missingProperty("end", "end", reader),
          timezoneOffset = timezoneOffset ?: throw missingProperty("timezoneOffset",
              "timezone_offset", reader),
          registered = registered as List<String>,
          destinations = destinations as List<TripDestinationBody>
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = cachedConstructor
      if (localConstructor == null) {
        // The signature is the eight declared parameters followed by the int mask and Moshi's
        // marker type, matching Kotlin's default-argument constructor; it must follow any change
        // to TripBody's parameters.
        localConstructor = TripBody::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Instant::class.java, Instant::class.java,
            ZoneOffset::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.cachedConstructor = localConstructor
      }
      // Absent defaulted fields are passed as null with their bit still set, so TripBody
      // substitutes its defaults.
      return localConstructor.newInstance(
              id,
              name ?: throw missingProperty("name", "name", reader),
              version,
              start ?: throw missingProperty("start", "start", reader),
              end ?: throw missingProperty("end", "end", reader),
              timezoneOffset ?: throw missingProperty("timezoneOffset", "timezone_offset", reader),
              registered,
              destinations,
              mask0,
              null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: TripBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("version")
    idAdapter.toJson(writer, value_.version)
    writer.name("start")
    instantAdapter.toJson(writer, value_.start)
    writer.name("end")
    instantAdapter.toJson(writer, value_.end)
    writer.name("timezone_offset")
    zoneOffsetAdapter.toJson(writer, value_.timezoneOffset)
    writer.name("registered")
    registeredAdapter.toJson(writer, value_.registered)
    writer.name("destinations")
    destinationsAdapter.toJson(writer, value_.destinations)
    writer.endObject()
  }
}
