/*
 * Reads and writes ActivityUpdatedResponse as a JSON object keyed "data" and "friends", handing
 * each value to a per-property adapter taken from Moshi at construction. fromJson records in a
 * bitmask whether the defaulted friends list was seen, then calls either the primary constructor
 * or the Kotlin default-argument constructor.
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

class ActivityUpdatedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityUpdatedResponse>() {
  private val options: Options = Options.of("data", "friends")

  private val patchDataAdapter: JsonAdapter<ActivityPatchData?> =
      moshi.adapter(ActivityPatchData::class.java, emptySet(), "patchData")

  private val friendsAdapter: JsonAdapter<List<OnlineFriend>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OnlineFriend::class.java),
      emptySet(), "friends")

  /**
   * The reflective constructor lookup is cached after first use; volatile makes the stored
   * reference visible across threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorCache: Constructor<ActivityUpdatedResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ActivityUpdatedResponse)"

  override fun fromJson(reader: JsonReader): ActivityUpdatedResponse {
    reader.beginObject()
    var patchData: ActivityPatchData? = null
    var friends: List<OnlineFriend>? = null
    // Every bit starts set, and a set bit tells the default-argument constructor to use that
    // property's default.
    var mask0: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> patchData = patchDataAdapter.fromJson(reader)
        1 -> {
          friends = friendsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("friends", "friends",
              reader)
          // Clears bit 1: -1 and not 2 gives -3. A JSON null for friends throws instead of falling
          // back to the default.
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -3 means friends was read, so the direct constructor is used; patchData has no default and
    // stays null if its key was missing.
    if (mask0 == -3) {
      return ActivityUpdatedResponse(
          patchData = patchData,
          friends = friends as List<OnlineFriend>
      )
    }
    // A field was absent: go through the synthetic constructor so its default value is used.
    @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ActivityUpdatedResponse> =
        this.constructorCache ?: ActivityUpdatedResponse::class.java.getDeclaredConstructor(
            ActivityPatchData::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
    val `__result`: ActivityUpdatedResponse = localConstructor.newInstance(
        patchData,
        friends,
        mask0,
        null
    )
    return `__result`
  }

  override fun toJson(writer: JsonWriter, value: ActivityUpdatedResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("data")
    this.patchDataAdapter.toJson(writer, value.patchData)
    writer.name("friends")
    this.friendsAdapter.toJson(writer, value.friends)
    writer.endObject()
  }
}
