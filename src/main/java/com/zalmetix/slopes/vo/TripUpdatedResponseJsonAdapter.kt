/*
 * Converts TripUpdatedResponse to and from JSON with Moshi. fromJson accepts a null or missing
 * "data" but rejects a null "friends". When "friends" is absent, it calls Kotlin's
 * default-argument constructor by reflection, cached in constructorRef, so the list becomes empty.
 * toJson writes both keys in a fixed order.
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

class TripUpdatedResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TripUpdatedResponse>() {
  private val options: Options = Options.of("data", "friends")

  private val nullableTripPatchDataAdapter: JsonAdapter<TripPatchData?> =
      moshi.adapter(TripPatchData::class.java, emptySet(), "patchData")

  private val listOfOnlineFriendAdapter: JsonAdapter<List<OnlineFriend>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OnlineFriend::class.java),
      emptySet(), "friends")

  @Volatile
  private var constructorRef: Constructor<TripUpdatedResponse>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TripUpdatedResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): TripUpdatedResponse? {
    var patchData: TripPatchData? = null
    var friends: List<OnlineFriend>? = null
    // Bit 1 stays set while "friends" is absent and must take its default.
    var mask = -0x1
    reader.beginObject()
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
        // patchData has no mask bit because it has no default, so either a null value or an absent
        // key leaves it null.
        0 -> patchData = nullableTripPatchDataAdapter.fromJson(reader)
        1 -> {
                friends = listOfOnlineFriendAdapter.fromJson(reader)
                if (friends == null)
            {
                throw Util.unexpectedNull("friends", "friends", reader)
            }
          // -0x3 is 0xfffffffd, which clears bit 1 for the friends parameter. Assigning it
          // outright is enough because friends is the only property with a default.
          mask = -0x3
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        }
    }
    reader.endObject()
    // This is equal only after a non-null "friends" was read, so friends is non-null here and the
    // cast holds.
    if (mask == 0xfffffffd.toInt()) {
        return TripUpdatedResponse(patchData = patchData, friends = friends as List<OnlineFriend>)
    }
    // "friends" was absent: use the synthetic constructor that applies the default.
    var localConstructor = this.constructorRef
      if (localConstructor == null) {
        localConstructor = TripUpdatedResponse::class.java.getDeclaredConstructor(TripPatchData::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
    }
    // With the mask still -1, bit 1 is set, so the constructor substitutes emptyList() for the
    // null friends. The trailing null fills the marker slot.
    return localConstructor!!.newInstance(patchData, friends, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: TripUpdatedResponse?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("data")
    nullableTripPatchDataAdapter.toJson(writer, value.patchData)
    writer.name("friends")
    listOfOnlineFriendAdapter.toJson(writer, value.friends)
    writer.endObject()
  }
}
