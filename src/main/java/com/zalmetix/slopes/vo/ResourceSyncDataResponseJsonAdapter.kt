/*
 * Converts ResourceSyncDataResponse to and from JSON, reading seven category objects through one
 * shared ResourceSyncData adapter and token through a nullable String adapter. fromJson clears one
 * mask bit per key found, bits 0 to 7 in options order. If all eight keys appear, it uses the
 * primary constructor. Otherwise it hands the mask to a cached default-arguments constructor, so
 * absent keys take their declared defaults. toJson writes all eight keys in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceSyncDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceSyncDataResponse>() {

  /**
   * Positions 0 to 7 here are both the when branch numbers and the mask bit numbers; adding a key
   * means extending both and the full-mask constant.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activities", "trips", "notifications",
      "events", "mapFeatures", "collections", "friends", "token")
  /**
   * Reused for every category, so each nested object goes through the same created, updated and
   * deleted parsing.
   */
  private val resourceSyncDataAdapter: JsonAdapter<ResourceSyncData> =
      moshi.adapter(ResourceSyncData::class.java, setOf(), "activities")
  /**
   * Nullable type: a JSON null token is accepted, unlike the category objects.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
      "token")
  /**
   * Filled on the first call that misses a key; volatile so other threads see it, though they may
   * repeat the lookup.
   */
  @Volatile
  private var constructor: Constructor<ResourceSyncDataResponse>? = null

  override fun fromJson(reader: JsonReader): ResourceSyncDataResponse {
    // Each cleared bit marks a property that was present in the JSON
    var mask = -1
    var activities: ResourceSyncData? = null
    var trips: ResourceSyncData? = null
    var notifications: ResourceSyncData? = null
    var events: ResourceSyncData? = null
    var mapFeatures: ResourceSyncData? = null
    var collections: ResourceSyncData? = null
    var friends: ResourceSyncData? = null
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys and their values are skipped; a repeated key keeps its last value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a category throws rather than falling back to its default.
          activities = resourceSyncDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("activities", "activities", reader)
          mask = mask and (0xfffffffe.toInt())
        }
        1 -> {
          trips = resourceSyncDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("trips", "trips", reader)
          mask = mask and (0xfffffffd.toInt())
        }
        2 -> {
          notifications = resourceSyncDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("notifications", "notifications", reader)
          mask = mask and (0xfffffffb.toInt())
        }
        3 -> {
          events = resourceSyncDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("events", "events", reader)
          mask = mask and (0xfffffff7.toInt())
        }
        4 -> {
          mapFeatures = resourceSyncDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("mapFeatures", "mapFeatures", reader)
          // mapFeatures is bit 4: 0xffffffef is all ones except 0x10.
          mask = mask and (0xffffffef.toInt())
        }
        5 -> {
          collections = resourceSyncDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("collections", "collections", reader)
          mask = mask and (0xffffffdf.toInt())
        }
        6 -> {
          friends = resourceSyncDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("friends", "friends", reader)
          mask = mask and (0xffffffbf.toInt())
        }
        7 -> {
          // Clears bit 7 even when the value is null, so an explicit null and a missing token both
          // end as null.
          token = stringAdapter.fromJson(reader)
          mask = mask and (0xffffff7f.toInt())
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means bits 0 to 7 were all cleared, so every category variable was assigned and
    // the casts hold; token may still be null.
    if (mask == 0xffffff00.toInt()) {
      return ResourceSyncDataResponse(
          activities as ResourceSyncData,
          trips as ResourceSyncData,
          notifications as ResourceSyncData,
          events as ResourceSyncData,
          mapFeatures as ResourceSyncData,
          collections as ResourceSyncData,
          friends as ResourceSyncData,
          token
      )
    }
    // Missing properties fall back to their defaults through the synthetic constructor
    var localConstructor: Constructor<ResourceSyncDataResponse>? = this.constructor
    if (localConstructor == null) {
      localConstructor =
          ResourceSyncDataResponse::class.java.getDeclaredConstructor(ResourceSyncData::class.java,
          ResourceSyncData::class.java, ResourceSyncData::class.java, ResourceSyncData::class.java,
          ResourceSyncData::class.java, ResourceSyncData::class.java,
          ResourceSyncData::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructor = localConstructor
    }
    // Example: JSON with only trips and token gives mask 0xffffff7d, so bits 0 and 2 to 6 stay set
    // and those six categories take ResourceSyncData() defaults.
    return localConstructor.newInstance(activities, trips, notifications, events, mapFeatures, collections, friends,
        token, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: ResourceSyncDataResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activities")
    resourceSyncDataAdapter.toJson(writer, value.activities)
    writer.name("trips")
    resourceSyncDataAdapter.toJson(writer, value.trips)
    writer.name("notifications")
    resourceSyncDataAdapter.toJson(writer, value.notifications)
    writer.name("events")
    resourceSyncDataAdapter.toJson(writer, value.events)
    writer.name("mapFeatures")
    resourceSyncDataAdapter.toJson(writer, value.mapFeatures)
    writer.name("collections")
    resourceSyncDataAdapter.toJson(writer, value.collections)
    writer.name("friends")
    resourceSyncDataAdapter.toJson(writer, value.friends)
    // A null token is passed to stringAdapter; whether the pair appears in the output depends on
    // the writer's serializeNulls setting.
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.endObject()
  }

  override fun toString(): String =
      com.mapbox.common.b_2.i(46, "GeneratedJsonAdapter(ResourceSyncDataResponse)")
}
