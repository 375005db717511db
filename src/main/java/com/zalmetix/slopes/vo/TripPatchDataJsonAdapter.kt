/*
 * Converts TripPatchData to and from JSON with Moshi, handing each field to a per-type adapter
 * taken from the Moshi instance at construction. fromJson reads keys in any order, matches each
 * one by its position in the options list, and clears one mask bit for each key it sees. At the
 * end, the mask decides between the plain constructor and a reflective default-applying
 * constructor, which is cached in constructorRef. toJson writes all eleven keys in a fixed order
 * and passes each property, null or not, to its field adapter.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshi.Types
import moshiinternal.Util
import java.lang.reflect.Constructor
import java.time.Instant
import java.time.ZoneOffset

class TripPatchDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TripPatchData>() {
  /**
   * selectName returns the index in this list, so the order must match the when branches in
   * fromJson: "id" is 0 and "destinations" is 10.
   */
  private val options: Options = Options.of("id", "version", "name", "start",
      "end", "timezone_offset", "owner", "role", "inviteURL", "registered", "destinations")

  /**
   * One String adapter serves id, version, name, owner, role and inviteURL. The last argument only
   * names the property for Moshi's error reporting.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "identifier")

  private val instantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
      emptySet(), "start")

  private val zoneOffsetAdapter: JsonAdapter<ZoneOffset?> = moshi.adapter(ZoneOffset::class.java,
      emptySet(), "timezoneOffset")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "registered")

  private val listOfDestinationAdapter: JsonAdapter<List<Destination>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Destination::class.java),
      emptySet(), "destinations")

  @Volatile
  private var constructorRef: Constructor<TripPatchData>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TripPatchData").append(')')
  }

  /**
   * Every listed key is optional and unknown keys are skipped, so an empty object yields a
   * TripPatchData with all fields null.
   */
  override fun fromJson(reader: JsonReader): TripPatchData {
    // Each bit still set marks a property that was absent and takes its default value.
    var mask = -0x1
    var identifier: String? = null
    var version: String? = null
    var name: String? = null
    var start: Instant? = null
    var end: Instant? = null
    var timezoneOffset: ZoneOffset? = null
    var owner: String? = null
    var role: String? = null
    var inviteUrl: String? = null
    var registered: List<String>? = null
    var destinations: List<Destination>? = null
    reader.beginObject()
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
        0 -> {
                identifier = stringAdapter.fromJson(reader)
          // Bit i belongs to option index i. For example, reading "end" (index 4) clears 0x10.
          mask = mask and 0x1.inv()
        }
        1 -> {
                version = stringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
                name = stringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
                start = instantAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
                end = instantAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
                timezoneOffset = zoneOffsetAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
                owner = stringAdapter.fromJson(reader)
          mask = mask and 0x40.inv()
        }
        7 -> {
                role = stringAdapter.fromJson(reader)
          mask = mask and 0x80.inv()
        }
        8 -> {
                inviteUrl = stringAdapter.fromJson(reader)
          mask = mask and 0x100.inv()
        }
        9 -> {
                registered = listOfStringAdapter.fromJson(reader)
          mask = mask and 0x200.inv()
        }
        10 -> {
                destinations = listOfDestinationAdapter.fromJson(reader)
          mask = mask and 0x400.inv()
        }
        -1 -> {
          // For a key that is not in options, both the name and the value are skipped so the
          // reader stays aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
        }
    }
    reader.endObject()
    // 0xfffff800 has its low 11 bits cleared, so this test holds only when all eleven keys
    // appeared. A key that is present with a JSON null still counts as seen.
    if (mask == 0xfffff800.toInt()) {
        return TripPatchData(identifier = identifier, version = version,
          name = name, start = start, end = end, timezoneOffset = timezoneOffset, owner = owner,
          role = role, inviteUrl = inviteUrl, registered = registered, destinations = destinations)
    }
    // Some properties were absent: use the synthetic constructor that applies the defaults.
    var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // This looks up the synthetic constructor Kotlin provides for default arguments: the
        // eleven property types in declaration order, then an Int mask and Moshi's marker type.
        localConstructor = TripPatchData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Instant::class.java, Instant::class.java, ZoneOffset::class.java, String::class.java, String::class.java, String::class.java, List::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
    }
    // Each set bit tells the constructor to use that argument's default, and the trailing null
    // fills the marker slot. For example, if only "id" and "name" appear, the mask is 0xfffffffa,
    // and every other field gets its null default.
    return localConstructor!!.newInstance(identifier, version, name, start, end, timezoneOffset, owner, role, inviteUrl, registered, destinations, mask,
        null)
  }

  /**
   * Keys are written in the same order as options, whatever values the properties hold.
   */
  override fun toJson(writer: JsonWriter, value: TripPatchData?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
    stringAdapter.toJson(writer, value.identifier)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("start")
    instantAdapter.toJson(writer, value.start)
    writer.name("end")
    instantAdapter.toJson(writer, value.end)
    writer.name("timezone_offset")
    zoneOffsetAdapter.toJson(writer, value.timezoneOffset)
    writer.name("owner")
    stringAdapter.toJson(writer, value.owner)
    writer.name("role")
    stringAdapter.toJson(writer, value.role)
    writer.name("inviteURL")
    stringAdapter.toJson(writer, value.inviteUrl)
    writer.name("registered")
    listOfStringAdapter.toJson(writer, value.registered)
    writer.name("destinations")
    listOfDestinationAdapter.toJson(writer, value.destinations)
    writer.endObject()
  }
}
