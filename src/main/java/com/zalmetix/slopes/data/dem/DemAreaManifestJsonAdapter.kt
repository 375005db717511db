/*
 * Converts DemAreaManifest to and from JSON, with isComplete the only field that may be absent, in
 * which case the data class default applies. fromJson records every field it reads and tracks in
 * mask0 whether isComplete was present; if it was, the normal constructor is called, otherwise a
 * reflective constructor that takes the mask is looked up once, cached in constructorRef and told
 * to fill in the default.
 */
package com.zalmetix.slopes.data.dem

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshi.Types
import util.JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
import util.JsonUtil.missingProperty
import util.JsonUtil.unexpectedNull

public class DemAreaManifestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DemAreaManifest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("keysBySource", "byteSize", "fetchedAt",
      "isComplete")

  private val keysBySourceAdapter: JsonAdapter<Map<String, List<String>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "keysBySource")

  /**
   * Shared by both byteSize and fetchedAt.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "byteSize")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isComplete")

  /**
   * Volatile so a constructor found by one thread is seen by others; a race merely repeats the
   * lookup and stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<DemAreaManifest>? = null

  public override fun fromJson(reader: JsonReader): DemAreaManifest {
    var keysBySource: Map<String, List<String>>? = null
    // False is only a placeholder of the right type; when isComplete is absent its bit stays set
    // and the constructor substitutes the default true instead.
    var isComplete: Boolean? = false
    var byteSize: Long? = null
    var fetchedAt: Long? = null
    // Every bit starts set; bit 3 (value 8) stands for isComplete, the fourth constructor
    // parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> keysBySource = keysBySourceAdapter.fromJson(reader) ?: throw unexpectedNull(
            "keysBySource", "keysBySource", reader)
        1 -> byteSize = longAdapter.fromJson(reader) ?: throw unexpectedNull("byteSize",
            "byteSize", reader)
        2 -> fetchedAt = longAdapter.fromJson(reader) ?: throw unexpectedNull("fetchedAt",
            "fetchedAt", reader)
        3 -> {
          isComplete = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isComplete",
              "isComplete", reader)
          // Will occupy the last position in the mask, so no need to clear a temporary bit.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading isComplete turns -1 into 0xfffffff7, matching here; without it mask0 stays
    // -1 and the reflective path below is taken.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DemAreaManifest(
        keysBySource = keysBySource ?: throw missingProperty("keysBySource", "keysBySource", reader),
        byteSize = byteSize ?: throw missingProperty("byteSize", "byteSize", reader),
        fetchedAt = fetchedAt ?: throw missingProperty("fetchedAt", "fetchedAt", reader),
        isComplete = isComplete!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<DemAreaManifest> = this.constructorRef ?:
        DemAreaManifest::class.java.getDeclaredConstructor(Map::class.java, Long::class.java,
        Long::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the declared parameter order, then the mask and a null marker; required
    // fields still throw missingProperty when absent.
    return localConstructor.newInstance(
      keysBySource ?: throw missingProperty("keysBySource", "keysBySource", reader),
      byteSize ?: throw missingProperty("byteSize", "byteSize", reader),
      fetchedAt ?: throw missingProperty("fetchedAt", "fetchedAt", reader),
      isComplete,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DemAreaManifest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("keysBySource")
    keysBySourceAdapter.toJson(writer, value_.keysBySource)
    writer.name("byteSize")
    longAdapter.toJson(writer, value_.byteSize)
    writer.name("fetchedAt")
    longAdapter.toJson(writer, value_.fetchedAt)
    writer.name("isComplete")
    // isComplete is written even when it equals the default, so output always carries all four
    // keys.
    booleanAdapter.toJson(writer, value_.isComplete)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DemAreaManifest").append(')') }
}
