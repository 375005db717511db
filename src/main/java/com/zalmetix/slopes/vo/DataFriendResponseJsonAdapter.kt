/*
 * Converts DataFriendResponse to and from a single-member JSON object, passing the "data" value to
 * Moshi's OnlineFriend adapter. Parsing accepts members in any order, ignores unknown ones, and
 * throws if "data" is missing or null. Serializing writes only "data".
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class DataFriendResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DataFriendResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val friendAdapter: JsonAdapter<OnlineFriend> =
    moshi.adapter(OnlineFriend::class.java, emptySet(), "friend")

  override fun toString(): String = "GeneratedJsonAdapter(DataFriendResponse)"

  override fun fromJson(reader: JsonReader): DataFriendResponse {
    var friend: OnlineFriend? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "data" and -1 for anything else. An unknown name is skipped
      // together with its whole value, including any nested objects or arrays.
      when (reader.selectName(options)) {
        0 -> {
          friend = friendAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("friend", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DataFriendResponse(
        friend = friend ?: throw Util.missingProperty("friend", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DataFriendResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    friendAdapter.toJson(writer, value.friend)
    writer.endObject()
  }
}
