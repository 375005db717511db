/*
 * Reads and writes EventResponse, whose links property has a default value. fromJson records in a
 * bit mask which defaulted properties were present. It then builds the object through the primary
 * constructor, or, when links was absent, through a reflective constructor that applies the
 * default. toJson always passes both keys to the writer.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "links")

  private val dataAdapter: JsonAdapter<OnlineEvent> = moshi.adapter(OnlineEvent::class.java,
      emptySet(), "data")

  private val linkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "link")

  /**
   * Caches the reflective constructor after the first lookup; concurrent first reads may each look
   * it up, and each stores an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<EventResponse>? = null

  override fun fromJson(reader: JsonReader): EventResponse {
    var data_: OnlineEvent? = null
    var link: Link? = null
    // All bits set means every defaulted parameter still needs its default; reading links clears
    // bit 1, giving 0xfffffffd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        1 -> {
          link = linkAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"data":{...},"links":null} reaches here with link null and bit 1 cleared. A
    // payload without links keeps -1 and takes the reflective path, where bit 1 makes the
    // constructor use the default.
    if (mask0 == 0xfffffffd.toInt()) {
      // Every defaulted value was read, so the primary constructor can be used.
      return EventResponse(
          data = data_ ?: throw Util.missingProperty("data_", "data", reader),
          link = link
      )
    }
    // Otherwise the synthetic constructor fills in the defaults marked in the mask.
    val localConstructor: Constructor<EventResponse> = constructorRef
            ?: EventResponse::class.java.getDeclaredConstructor(OnlineEvent::class.java, Link::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
            }
    return localConstructor.newInstance(
        data_ ?: throw Util.missingProperty("data_", "data", reader),
        link,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("links")
    linkAdapter.toJson(writer, value_.link)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("EventResponse").append(')')
  }
}
