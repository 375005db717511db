/*
 * Reads and writes UserIdsBody as a JSON object with Moshi. fromJson reads user_ids into a list,
 * rejects an explicit null, and records in a bitmask whether the key appeared. If it did, the
 * primary constructor is used. If not, the Kotlin default-argument constructor is found by
 * reflection, cached, and supplies the empty-list default.
 */
package com.zalmetix.slopes.vo

import com.mapbox.common.b_2
import java.lang.reflect.Constructor
import q8.a_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.Types
import ta.Util

internal class UserIdsBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdsBody>() {
  private val options: a_2 = a_2.l("user_ids")
  private val listAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.f(MutableList::class.java, String::class.java), emptySet(),
      "userIds")

  @Volatile
  private var constructorCache: Constructor<UserIdsBody>? = null
  override fun toString(): String = b_2.i(33, "GeneratedJsonAdapter(UserIdsBody)")

  override fun fromJson(reader: JsonReader): UserIdsBody {
    var userIds: List<String>? = null
    // Bit 0 stands for userIds; it starts set and is cleared to 0xfffffffe once the key is read.
    var mask0: Int = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          userIds = listAdapter.fromJson(reader) ?: throw Util.m("userIds", "user_ids",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // The cast holds because the mask equals 0xfffffffe only after a non-null list was assigned.
      return UserIdsBody(
          userIds = userIds as List<String>
      )
    } else {
      val localConstructor: Constructor<UserIdsBody>? = this.constructorCache
      val constructor: Constructor<UserIdsBody> = localConstructor ?:
          UserIdsBody::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.c).also {
              this.constructorCache = it
          }
      // userIds is null here, but bit 0 of mask0 is set, so the constructor ignores it and uses
      // listOf().
      return constructor.newInstance(userIds, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, `value`: UserIdsBody?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_ids")
    listAdapter.toJson(writer, `value`.userIds)
    writer.endObject()
  }
}
