/*
 * Reads and writes UnusedPass as a JSON object with Moshi, using one delegate adapter per
 * property, each obtained when the adapter is constructed. fromJson walks the object once, skips
 * unknown names, and throws on an explicit null for id, product or transferable. A bitmask records
 * whether transferable appeared. If it did, the primary constructor is called; if not, the Kotlin
 * default-argument constructor is found once by reflection and cached. toJson writes all six keys
 * in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.mapbox.common.b_2
import java.lang.reflect.Constructor
import q8.a_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ta.Util

internal class UnusedPassJsonAdapter(moshi: Moshi) : JsonAdapter<UnusedPass>() {
  /**
   * selectName returns a position in this list, and the when branches in fromJson rely on that
   * order, 0 to 5.
   */
  private val options: a_2 = a_2.l("id", "product", "transferable", "activation_style", "activation_conditions", "custom_name")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "product")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "transferable")
  private val styleAdapter: JsonAdapter<UnusedPass.ActivationStyle?> =
      moshi.adapter(UnusedPass.ActivationStyle::class.java, emptySet(), "activationStyle")
  private val criteriaAdapter: JsonAdapter<UnusedPass.ActivationCriteria?> =
      moshi.adapter(UnusedPass.ActivationCriteria::class.java, emptySet(), "activationCriteria")
  private val customNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "customName")

  /**
   * Volatile so that a constructor cached by one thread is visible to the others; a race only
   * repeats the lookup, which finds the same constructor.
   */
  @Volatile
  private var constructorCache: Constructor<UnusedPass>? = null
  override fun toString(): String = b_2.i(32, "GeneratedJsonAdapter(UnusedPass)")

  override fun fromJson(reader: JsonReader): UnusedPass {
    var transferable: Boolean = false
    reader.beginObject()
    // With every bit set, every defaultable parameter takes its default; reading transferable
    // clears bit 2 (value 4), which leaves 0xfffffffb.
    var mask0: Int = 0xffffffff.toInt()
    var id: Long? = null
    var product: String? = null
    var activationStyle: UnusedPass.ActivationStyle? = null
    var activationCriteria: UnusedPass.ActivationCriteria? = null
    var customName: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options.options)) {
        -1 -> {
          // Skipping both the name and its value keeps the reader positioned on the next property.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null throws here; a missing id is caught only after the loop.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.m("id", "id", reader)
        1 -> product = stringAdapter.fromJson(reader) ?: throw Util.m("product", "product",
            reader)
        2 -> {
          transferable = booleanAdapter.fromJson(reader) ?: throw Util.m("transferable",
              "transferable", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> activationStyle = styleAdapter.fromJson(reader)
        4 -> activationCriteria = criteriaAdapter.fromJson(reader)
        5 -> customName = customNameAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // True only when transferable was read, so every argument is known and no default is needed.
    if (mask0 == 0xfffffffb.toInt()) {
      return UnusedPass(
          id = id ?: throw Util.g("id", "id", reader),
          product = product ?: throw Util.g("product", "product", reader),
          transferable = transferable,
          activationStyle = activationStyle,
          activationCriteria = activationCriteria,
          customName = customName
      )
    } else {
      // Defaults for absent properties are applied by the synthetic default constructor
      val localConstructor: Constructor<UnusedPass>? = this.constructorCache
      // The parameter types match Kotlin's default-argument constructor: the six properties, an
      // Int mask and one trailing marker parameter.
      val constructor: Constructor<UnusedPass> = localConstructor ?:
          UnusedPass::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaPrimitiveType,
          UnusedPass.ActivationStyle::class.java, UnusedPass.ActivationCriteria::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.c).also {
              this.constructorCache = it
          }
      // Bit 2 is still set, so the constructor substitutes false for transferable; id and product
      // are checked here as well and throw if absent.
      return constructor.newInstance(
          id ?: throw Util.g("id", "id", reader),
          product ?: throw Util.g("product", "product", reader),
          transferable,
          activationStyle,
          activationCriteria,
          customName,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: UnusedPass?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    val id: Long = `value`.id
    longAdapter.toJson(writer, id)
    writer.name("product")
    stringAdapter.toJson(writer, `value`.product)
    writer.name("transferable")
    val transferable: Boolean = `value`.transferable
    booleanAdapter.toJson(writer, transferable)
    writer.name("activation_style")
    styleAdapter.toJson(writer, `value`.activationStyle)
    writer.name("activation_conditions")
    criteriaAdapter.toJson(writer, `value`.activationCriteria)
    writer.name("custom_name")
    customNameAdapter.toJson(writer, `value`.customName)
    writer.endObject()
  }
}
