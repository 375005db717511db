/*
 * Reads and writes NotificationAction as a JSON object whose four string keys are required and
 * whose "is_default" key may be left out. While reading, a bit mask records whether the defaulted
 * parameter was supplied. The adapter then either calls the normal constructor, or looks up,
 * caches and calls Kotlin's defaults constructor so that the data class default applies. Writing
 * always emits all five keys.
 */
package com.zalmetix.slopes.vo

import q8.a_2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.r_2
import com.squareup.moshi.JsonReader
import ta.e_2
import java.lang.reflect.Constructor

class NotificationActionJsonAdapter(
  moshi: Moshi
) : r_2<NotificationAction>() {
  val options: a_2 = a_2.l(
    "name",
    "label",
    "kind",
    "url",
    "is_default"
  )

  val stringAdapter: r_2<String> = r_2.of(moshi.adapter(String::class.java, emptySet(),
      "name"))

  val booleanAdapter: r_2<Boolean> = r_2.of(moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isDefault"))

  @Volatile
  var constructorRef: Constructor<NotificationAction>? = null

  override fun b(reader: JsonReader): NotificationAction? {
    var name_: String? = null
    var label_: String? = null
    var kind_: String? = null
    var url_: String? = null
    // Starts at false only so that a non-null value can be passed. When the key is absent, the
    // mask bit makes the constructor use its own default instead.
    var isDefault_: Boolean? = false
    // Every bit starts set, meaning use the default. Bit 4 (0x10) belongs to isDefault, the fifth
    // parameter, and is cleared only when "is_default" is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> name_ = stringAdapter.b(reader) ?:
            throw e_2.m("name", "name", reader)
        1 -> label_ = stringAdapter.b(reader) ?:
            throw e_2.m("label", "label", reader)
        2 -> kind_ = stringAdapter.b(reader) ?:
            throw e_2.m("kind", "kind", reader)
        3 -> url_ = stringAdapter.b(reader) ?: throw e_2.m("url", "url", reader)
        4 -> {
          isDefault_ = booleanAdapter.b(reader) ?:
              throw e_2.m("isDefault", "is_default", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with "is_default" present, mask0 is -1 with 0x10 cleared, which is 0xffffffef, so
    // the direct call runs; with the key absent, mask0 stays -1 and the reflective path runs.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NotificationAction(
          name = name_ ?: throw e_2.g("name", "name", reader),
          label = label_ ?: throw e_2.g("label", "label", reader),
          kind = kind_ ?: throw e_2.g("kind", "kind", reader),
          url = url_ ?: throw e_2.g("url", "url", reader),
          isDefault = isDefault_!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<NotificationAction> = this.constructorRef ?:
        NotificationAction::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                Integer.TYPE, e_2.c).also { this.constructorRef = it }
    // Arguments follow the lookup's parameter order: the five values, then mask0 marking which
    // ones to replace with defaults, then null for the trailing parameter typed e_2.c.
    return localConstructor.newInstance(
        name_ ?: throw e_2.g("name", "name", reader),
        label_ ?: throw e_2.g("label", "label", reader),
        kind_ ?: throw e_2.g("kind", "kind", reader),
        url_ ?: throw e_2.g("url", "url", reader),
        isDefault_,
        mask0,
        null
        )
  }

  override fun f(writer: JsonWriter, value_: NotificationAction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.f(writer, value_.name)
    writer.name("label")
    stringAdapter.f(writer, value_.label)
    writer.name("kind")
    stringAdapter.f(writer, value_.kind)
    writer.name("url")
    stringAdapter.f(writer, value_.url)
    writer.name("is_default")
    booleanAdapter.f(writer, value_.isDefault)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("NotificationAction").append(')')
  }
}
