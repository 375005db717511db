/*
 * Converts ResourceSyncData to and from JSON objects keyed created, updated and deleted, passing
 * each list to one shared ResourceSync list adapter. fromJson records which keys appeared in a bit
 * mask. When all three appear, it calls the primary constructor. Otherwise it passes the mask to a
 * default-arguments constructor found by reflection and cached for later calls. toJson writes all
 * three keys in that order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceSyncDataJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceSyncData>() {

  /**
   * Index order here matches the when branches in fromJson: created 0, updated 1, deleted 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("created", "updated", "deleted")
  private val listOfResourceSyncAdapter: JsonAdapter<List<ResourceSync>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, ResourceSync::class.java),
      setOf(), "created")
  /**
   * Volatile so a constructor cached by one thread is seen by others; concurrent first calls may
   * each repeat the lookup.
   */
  @Volatile
  private var constructor: Constructor<ResourceSyncData>? = null

  override fun fromJson(reader: JsonReader): ResourceSyncData {
    // Each cleared bit marks a property that was present in the JSON
    var mask = -1
    var created: List<ResourceSync>? = null
    var updated: List<ResourceSync>? = null
    var deleted: List<ResourceSync>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are skipped with their values; a repeated known key overwrites the
          // earlier value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          created = listOfResourceSyncAdapter.fromJson(reader) ?: throw 
              Util.unexpectedNull("created", "created", reader)
          // Clears bit 0; updated and deleted clear bits 1 and 2 the same way.
          mask = mask and (0xfffffffe.toInt())
        }
        1 -> {
          updated = listOfResourceSyncAdapter.fromJson(reader) ?: throw 
              Util.unexpectedNull("updated", "updated", reader)
          mask = mask and (0xfffffffd.toInt())
        }
        2 -> {
          deleted = listOfResourceSyncAdapter.fromJson(reader) ?: throw 
              Util.unexpectedNull("deleted", "deleted", reader)
          mask = mask and (0xfffffffb.toInt())
        }
      }
    }
    reader.endObject()
    // Equals 0xfffffff8 only when all three bits were cleared, so every cast below holds.
    if (mask == 0xfffffff8.toInt()) {
      return ResourceSyncData(
          created as List<ResourceSync>,
          updated as List<ResourceSync>,
          deleted as List<ResourceSync>
      )
    }
    // Missing properties fall back to their defaults through the synthetic constructor
    var localConstructor: Constructor<ResourceSyncData>? = this.constructor
    if (localConstructor == null) {
      localConstructor =
          ResourceSyncData::class.java.getDeclaredConstructor(MutableList::class.java,
          MutableList::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructor = localConstructor
    }
    // Bits still set pick defaults: with only created present the mask is 0xfffffffe, so updated
    // and deleted become empty lists.
    return localConstructor.newInstance(created, updated, deleted, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: ResourceSyncData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("created")
    listOfResourceSyncAdapter.toJson(writer, value.created)
    writer.name("updated")
    listOfResourceSyncAdapter.toJson(writer, value.updated)
    writer.name("deleted")
    listOfResourceSyncAdapter.toJson(writer, value.deleted)
    writer.endObject()
  }

  override fun toString(): String =
      com.mapbox.common.b_2.i(38, "GeneratedJsonAdapter(ResourceSyncData)")
}
