/*
 * Converts TripCreatedResponse to and from a JSON object with the keys replacement, data and
 * friends, using Moshi adapters looked up at construction. replacement and data may be absent or
 * null, and friends may be absent but not null. When friends is missing, mask0 keeps its bit set,
 * and the object is built through a cached default-argument constructor so friends takes its
 * default.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class TripCreatedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TripCreatedResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("replacement", "data", "friends")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "replacementId")

  private val patchDataAdapter: JsonAdapter<TripPatchData?> = moshi.adapter(TripPatchData::class.java,
      emptySet(), "patchData")

  private val friendsAdapter: JsonAdapter<List<OnlineFriend>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, OnlineFriend::class.java),
      emptySet(), "friends")

  @Volatile
  private var cachedConstructor: Constructor<TripCreatedResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TripCreatedResponse)"

  override fun fromJson(reader: JsonReader): TripCreatedResponse {
    var friends: List<OnlineFriend>? = null
    // Bit 2 stands for friends, the third constructor parameter, and it is the only one tracked
    // here.
    var mask0 = -1
    var replacementId: String? = null
    var patchData: TripPatchData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> replacementId = stringAdapter.fromJson(reader)
        // No null check, so a JSON null and a missing data key both leave patchData null.
        1 -> patchData = patchDataAdapter.fromJson(reader)
        2 -> {
          friends = friendsAdapter.fromJson(reader)
              ?: throw unexpectedNull("friends", "friends", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input with only replacement leaves mask0 at -1 and takes the else branch, while
    // input that includes friends makes mask0 0xfffffffb and uses the direct constructor.
    if (mask0 == 0xfffffffb.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return TripCreatedResponse(
          replacementId = replacementId,
          patchData = patchData,
          friends = friends as List<OnlineFriend>
      )
    } else {
      var localConstructor = cachedConstructor
      if (localConstructor == null) {
        // These are the three property types plus the mask and marker; they must change whenever
        // TripCreatedResponse's constructor changes.
        localConstructor = TripCreatedResponse::class.java.getDeclaredConstructor(String::class.java,
            TripPatchData::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.cachedConstructor = localConstructor
      }
      // friends is null here, and its set mask bit makes the constructor use the empty-list
      // default instead.
      return localConstructor.newInstance(
              replacementId,
              patchData,
              friends,
              mask0,
              null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: TripCreatedResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("replacement")
    stringAdapter.toJson(writer, value_.replacementId)
    writer.name("data")
    patchDataAdapter.toJson(writer, value_.patchData)
    writer.name("friends")
    friendsAdapter.toJson(writer, value_.friends)
    writer.endObject()
  }
}
