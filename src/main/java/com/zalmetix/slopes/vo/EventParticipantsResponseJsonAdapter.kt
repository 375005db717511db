/*
 * Converts EventParticipantsResponse to and from a JSON object with keys data and meta. data is
 * read as a list of EventParticipant and may be absent. In that case fromJson builds the object
 * through the reflective defaults constructor cached in constructorCache, with mask left at -1.
 * meta is required on every path, and toJson writes both keys.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class EventParticipantsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventParticipantsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

  private val listAdapter: JsonAdapter<List<EventParticipant>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventParticipant::class.java),
      emptySet(), "data")

  private val metaAdapter: JsonAdapter<EventParticipantsMeta> =
      moshi.adapter(EventParticipantsMeta::class.java, emptySet(), "meta")

  @Volatile
  private var constructorCache: Constructor<EventParticipantsResponse>? = null

  override fun fromJson(reader: JsonReader): EventParticipantsResponse {
    var data_: List<EventParticipant>? = null
    var meta: EventParticipantsMeta? = null
    // -1 means data was not read; bit 0 is cleared only when data gets a non-null list.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // data
          data_ = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
          // Assigns rather than ANDs because data is the only defaulted parameter, so a repeated
          // data key still yields 0xfffffffe.
          mask = 0xfffffffe.toInt()
        }
        1 -> {
          // meta
          meta = metaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only true when data was read, which also makes the cast below hold because data_ is then
    // non-null.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EventParticipantsResponse(
          data_ as List<EventParticipant>,
          meta ?: throw Util.missingProperty("meta", "meta", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<EventParticipantsResponse> = this.constructorCache ?:
          EventParticipantsResponse::class.java.getDeclaredConstructor(List::class.java,
              EventParticipantsMeta::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // Reached only when data was absent, so data_ is null and mask is -1, telling the
      // constructor to apply the default for data. An explicit JSON null for data never gets here
      // because it throws above.
      return localConstructor.newInstance(
          data_,
          meta ?: throw Util.missingProperty("meta", "meta", reader),
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EventParticipantsResponse?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listAdapter.toJson(writer, value_.data)
    writer.name("meta")
    metaAdapter.toJson(writer, value_.meta)
    writer.endObject()
  }

  /**
   * 47 is the length of GeneratedJsonAdapter(EventParticipantsResponse).
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(" + "EventParticipantsResponse" + ")") }
}
