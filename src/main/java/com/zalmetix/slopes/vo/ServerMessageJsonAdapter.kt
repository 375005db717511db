/*
 * Converts ServerMessage to and from JSON with Moshi's streaming API. fromJson reads fields into
 * locals and clears a bit in a mask for each defaulted parameter it sees. If all three defaulted
 * keys were present, it calls the constructor directly. Otherwise it reflectively calls the Kotlin
 * synthetic defaults constructor, so absent ones take their declared defaults. That constructor is
 * looked up once and cached in a volatile field, and toJson writes all six keys in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.time.Instant

internal class ServerMessageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ServerMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", 
      "message", 
      "action_text", 
      "action_url", 
      "dismiss_text", 
      "created_at"
      )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "actionText")

  /**
   * Moshi has no built-in Instant adapter, so this lookup relies on one being registered with the
   * Moshi instance.
   */
  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "createdAt")

  /**
   * Volatile, so a constructor cached by one thread is seen by others. Two threads racing here
   * each look it up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ServerMessage>? = null

  override fun fromJson(reader: JsonReader): ServerMessage {
    // All bits start set. A set bit tells the synthetic constructor to use the default for the
    // parameter at that position.
    var mask0 = -1
    var id: String? = null
    var message: String? = null
    var actionText: String? = null
    var actionUrl: String? = null
    var dismissText: String? = null
    var createdAt: Instant? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw unexpectedNull("message", "message", reader)
          }
        }
        2 -> {
          actionText = nullableStringAdapter.fromJson(reader)
          // Clears bit 2 because actionText is the third parameter. An explicit null also clears
          // the bit, so the passed null is used instead of the default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          actionUrl = nullableStringAdapter.fromJson(reader)
          // Clears bit 3 for actionUrl, the fourth parameter.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          dismissText = nullableStringAdapter.fromJson(reader)
          // Clears bit 4 for dismissText, the fifth parameter.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // No default exists for createdAt, so a JSON null is rejected here just as for id and
          // message.
          createdAt = instantAdapter.fromJson(reader)
          if (createdAt == null) {
            throw unexpectedNull("createdAt", "created_at", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 is -1 with bits 2, 3 and 4 cleared, which means all three optional keys were
    // seen. For example, with only action_text present the mask is 0xfffffffb, which does not
    // match, so the reflective path runs.
    return if (mask0 == 0xffffffe3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ServerMessage(
          id = id ?: throw missingProperty("id", "id", reader),
          message = message ?: throw missingProperty("message", "message", reader),
          actionText = actionText,
          actionUrl = actionUrl,
          dismissText = dismissText,
          createdAt = createdAt ?: throw missingProperty("createdAt", "created_at", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ServerMessage> = this.constructorRef ?:
          ServerMessage::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Instant::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The mask tells the constructor which parameters to replace with defaults. The trailing
      // null fills the marker parameter that gives this signature its distinct shape.
      localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          message ?: throw missingProperty("message", "message", reader),
          actionText,
          actionUrl,
          dismissText,
          createdAt ?: throw missingProperty("createdAt", "created_at", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ServerMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("action_text")
    nullableStringAdapter.toJson(writer, value_.actionText)
    writer.name("action_url")
    nullableStringAdapter.toJson(writer, value_.actionUrl)
    writer.name("dismiss_text")
    nullableStringAdapter.toJson(writer, value_.dismissText)
    writer.name("created_at")
    // The registered Instant adapter decides the string form written for createdAt.
    instantAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }

  /**
   * The capacity 35 is the exact length of the result: 21 characters of prefix, 13 of the class
   * name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("ServerMessage").append(')') 
  }
}
