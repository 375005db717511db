/*
 * Converts ActivityCreatedResponse to and from JSON with Moshi, mapping the keys replacement, data
 * and friends onto replacementId, patchData and friends. Reading fills locals through per-field
 * delegate adapters and records in a bit mask whether friends appeared. It then calls either the
 * plain constructor or a reflected defaults constructor, which is cached across calls. Writing
 * emits all three keys in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ActivityCreatedResponseJsonAdapter(moshi: Moshi) :
      JsonAdapter<ActivityCreatedResponse>() {
  /**
   * selectName returns an index into this list, so the order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("replacement", "data", "friends")

  private val replacementIdAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "replacementId")

  private val patchDataAdapter: JsonAdapter<ActivityPatchData?> =
      moshi.adapter(ActivityPatchData::class.java, emptySet(), "patchData")

  private val friendsAdapter: JsonAdapter<List<OnlineFriend>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OnlineFriend::class.java), emptySet(), "friends")

  // Cached synthetic constructor taking the defaults bit mask and marker.
  @Volatile
  private var constructorRef: Constructor<ActivityCreatedResponse>? = null

  override fun fromJson(reader: JsonReader): ActivityCreatedResponse {
    var replacementId: String? = null
    var patchData: ActivityPatchData? = null
    var friends: List<OnlineFriend>? = null
    // Starts with every bit set, where a set bit means that parameter takes its default; bit 2
    // stands for friends.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> replacementId = replacementIdAdapter.fromJson(reader)
        1 -> patchData = patchDataAdapter.fromJson(reader)
        2 -> {
          // An explicit JSON null for friends throws here, while replacement and data accept null.
          friends = friendsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("friends", "friends", reader)
          _mask0 = _mask0 and 0xFFFFFFFB.toInt()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when friends is read, -1 and 0xFFFFFFFB gives 0xFFFFFFFB, so the plain constructor
    // runs; when friends is absent, the mask stays -1.
    if (_mask0 == 0xFFFFFFFB.toInt()) {
      return ActivityCreatedResponse(
          replacementId = replacementId,
          patchData = patchData,
          friends = friends!!
      )
    } else {
      // A race on first use only repeats the same lookup before the result is stored.
      val localConstructor: Constructor<ActivityCreatedResponse> = this.constructorRef
          ?: ActivityCreatedResponse::class.java.getDeclaredConstructor(
              String::class.java,
              ActivityPatchData::class.java,
              List::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // friends may be null here, but its set mask bit makes the constructor use the default
      // instead.
      return localConstructor.newInstance(
          replacementId,
          patchData,
          friends,
          _mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ActivityCreatedResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("replacement")
    // A null replacementId or patchData is passed to its delegate adapter unchanged.
    replacementIdAdapter.toJson(writer, value.replacementId)
    writer.name("data")
    patchDataAdapter.toJson(writer, value.patchData)
    writer.name("friends")
    friendsAdapter.toJson(writer, value.friends)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(45) { append("GeneratedJsonAdapter(ActivityCreatedResponse)") }
  }
}
