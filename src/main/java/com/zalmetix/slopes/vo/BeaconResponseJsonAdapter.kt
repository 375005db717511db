/*
 * Reads and writes BeaconResponse as a JSON object with "locations" and "friends" lists, using
 * parameterized List adapters built at construction. Both properties have defaults, so fromJson
 * records in a bitmask which keys it saw. It then calls the primary constructor directly or
 * reflectively invokes the cached Kotlin default-argument constructor. toJson always writes both
 * lists.
 */
package com.zalmetix.slopes.vo

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshi.Types
import com.squareup.moshi.JsonReader.Options
import moshiutil.Util

class BeaconResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BeaconResponse>() {
  private val options: Options = Options.of("locations", "friends")

  private val locationsAdapter: JsonAdapter<List<UserLocation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserLocation::class.java),
      emptySet(), "locations")

  private val friendsAdapter: JsonAdapter<List<OnlineFriend>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OnlineFriend::class.java),
      emptySet(), "friends")

  @Volatile
  private var constructorCache: Constructor<BeaconResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BeaconResponse)"

  override fun fromJson(reader: JsonReader): BeaconResponse {
    reader.beginObject()
    var locations: List<UserLocation>? = null
    var friends: List<OnlineFriend>? = null
    // All bits set means every defaulted property still needs its default; bit 0 is locations and
    // bit 1 is friends.
    var mask0: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          locations = locationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locations",
              "locations", reader)
          // -1 and not 1 gives -2. A JSON null for locations throws rather than using the default.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          friends = friendsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("friends", "friends",
              reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means both bits were cleared, so both lists were read and neither cast sees null. For
    // example, if only locations is present the mask is -2, so the reflective path runs and
    // friends becomes the empty default.
    if (mask0 == -4) {
      return BeaconResponse(
          locations = locations as List<UserLocation>,
          friends = friends as List<OnlineFriend>
      )
    }
    // A field was absent: go through the synthetic constructor so its default value is used.
    @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<BeaconResponse> =
        this.constructorCache ?: BeaconResponse::class.java.getDeclaredConstructor(
            List::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
    // The trailing null fills the marker parameter of the synthetic constructor, and mask0 tells
    // it which arguments to replace with defaults.
    val `__result`: BeaconResponse = localConstructor.newInstance(
        locations,
        friends,
        mask0,
        null
    )
    return `__result`
  }

  override fun toJson(writer: JsonWriter, value: BeaconResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("locations")
    this.locationsAdapter.toJson(writer, value.locations)
    writer.name("friends")
    this.friendsAdapter.toJson(writer, value.friends)
    writer.endObject()
  }
}
