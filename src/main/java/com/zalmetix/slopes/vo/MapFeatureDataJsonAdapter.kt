/*
 * Reads and writes MapFeatureData as a JSON object through Moshi, with one adapter per value type
 * fetched once from the Moshi instance. fromJson gathers keys into locals and records in a bitmask
 * which defaulted properties appeared. If all of them appeared, it calls the primary constructor.
 * Otherwise it calls, by reflection, the constructor that applies defaults for the absent ones,
 * and caches that constructor. toJson writes each property back under its JSON name.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant

class MapFeatureDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MapFeatureData>() {
  /**
   * selectName returns a name's position in this list, and the when branches in fromJson are
   * numbered by it. Reordering the list without renumbering those branches would store values in
   * the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "type",
      "source",
      "name",
      "notes",
      "color",
      "icon",
      "hidden",
      "created_at",
      "updated_at",
      "version",
      "owner",
      "asset_geometry_url",
      "geometry_version",
      "center_lat",
      "center_long",
      "min_lat",
      "max_lat",
      "min_long",
      "max_long",
      "collections",
      "role"
  )

  /**
   * Each adapter serves every property of its type whatever label is passed. This one, for
   * example, reads and writes id, type, source, name, version and owner.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "notes")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hidden")

  private val instantAdapter: JsonAdapter<Instant> =
      moshi.adapter(Instant::class.java, emptySet(), "createdAt")

  /**
   * Boxed Long and Double let these adapters yield null for the optional numbers.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "geometryVersion")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "centerLat")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "collections")

  /**
   * Set by the first read that lacks a defaulted key. If two threads race, both do the same lookup
   * and store equivalent constructors.
   */
  @Volatile
  private var constructorCache: Constructor<MapFeatureData>? = null

  /**
   * Capacity 36 is exactly the length of the result: a 21-character prefix, 14 characters of class
   * name and the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MapFeatureData").append(')')
  }

  /**
   * A required key with a null value fails at once with unexpectedNull. If a key repeats, its last
   * value wins.
   */
  override fun fromJson(reader: JsonReader): MapFeatureData {
    var id: String? = null
    var type: String? = null
    var source: String? = null
    var name: String? = null
    var notes: String? = null
    var color: String? = null
    var icon: String? = null
    // This starts at the property's default of false. When the key is absent, the set mask bit
    // makes the constructor apply the default rather than this value.
    var hidden: Boolean = false
    var createdAt: Instant? = null
    var updatedAt: Instant? = null
    var version: String? = null
    var owner: String? = null
    var assetGeometryUrl: String? = null
    var geometryVersion: Long? = null
    var centerLat: Double? = null
    var centerLong: Double? = null
    var minLat: Double? = null
    var maxLat: Double? = null
    var minLong: Double? = null
    var maxLong: Double? = null
    var collections: List<String>? = null
    var role: String? = null
    // Bit i stands for constructor parameter i and starts set. Reading a defaulted property clears
    // its bit, so a bit still set means "use the default"; bits of required properties are never
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
            "source", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        4 -> {
          notes = nullableStringAdapter.fromJson(reader)
          // Clearing bit 4 marks notes as present. An explicit JSON null still clears it, so null
          // is passed instead of the default.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          color = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          icon = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // Although it has a default, hidden rejects an explicit null. Bit 7 is cleared only
          // after a non-null value is read.
          hidden = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hidden",
              "hidden", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> createdAt = instantAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("createdAt", "created_at", reader)
        9 -> updatedAt = instantAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("updatedAt", "updated_at", reader)
        10 -> version = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("version", "version", reader)
        11 -> owner = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("owner", "owner", reader)
        12 -> {
          assetGeometryUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          geometryVersion = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          centerLat = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          centerLong = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          minLat = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          maxLat = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          minLong = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          maxLong = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          collections = listOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          role = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the value, including any nested object or array, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Required keys that never appeared are reported with missingProperty only after this point,
    // once the whole object is consumed.
    reader.endObject()
    // 0xffc00f0f is -1 with exactly the 14 defaulted bits (4 to 7 and 12 to 21) cleared, so this
    // holds only when every optional key appeared. For example, the required keys plus notes alone
    // leave mask0 at 0xffffffef, and the reflective branch runs.
    if (mask0 == 0xffc00f0f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return MapFeatureData(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          source = source ?: throw Util.missingProperty("source", "source", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          notes = notes,
          color = color,
          icon = icon,
          hidden = hidden,
          createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
          updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
          version = version ?: throw Util.missingProperty("version", "version", reader),
          owner = owner ?: throw Util.missingProperty("owner", "owner", reader),
          assetGeometryUrl = assetGeometryUrl,
          geometryVersion = geometryVersion,
          centerLat = centerLat,
          centerLong = centerLong,
          minLat = minLat,
          maxLat = maxLat,
          minLong = minLong,
          maxLong = maxLong,
          collections = collections,
          role = role
      )
    } else {
      // The default-applying constructor takes the 22 properties followed by the int mask and a
      // marker argument.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorCache
      if (localConstructor == null) {
        // The parameter types must match the properties in order: primitive boolean for hidden,
        // and boxed Long and Double for the nullable numbers. A mismatch makes
        // getDeclaredConstructor throw NoSuchMethodException.
        localConstructor = MapFeatureData::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
            Instant::class.java, Instant::class.java, String::class.java, String::class.java,
            String::class.java, Long::class.javaObjectType, Double::class.javaObjectType,
            Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
            Double::class.javaObjectType, Double::class.javaObjectType, List::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorCache = localConstructor
      }
      // Absent properties pass their locals' initial values, but their set mask bits make the
      // constructor substitute the declared defaults. The final null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          source ?: throw Util.missingProperty("source", "source", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          notes,
          color,
          icon,
          hidden,
          createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
          updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
          version ?: throw Util.missingProperty("version", "version", reader),
          owner ?: throw Util.missingProperty("owner", "owner", reader),
          assetGeometryUrl,
          geometryVersion,
          centerLat,
          centerLong,
          minLat,
          maxLat,
          minLong,
          maxLong,
          collections,
          role,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 22 properties in declaration order, including the nullable ones when they hold
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: MapFeatureData?) {
    // Wrapping the adapter with nullSafe makes a null object come out as JSON null instead of this
    // exception.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("hidden")
    booleanAdapter.toJson(writer, value_.hidden)
    writer.name("created_at")
    instantAdapter.toJson(writer, value_.createdAt)
    writer.name("updated_at")
    instantAdapter.toJson(writer, value_.updatedAt)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("owner")
    stringAdapter.toJson(writer, value_.owner)
    writer.name("asset_geometry_url")
    nullableStringAdapter.toJson(writer, value_.assetGeometryUrl)
    writer.name("geometry_version")
    nullableLongAdapter.toJson(writer, value_.geometryVersion)
    writer.name("center_lat")
    nullableDoubleAdapter.toJson(writer, value_.centerLat)
    writer.name("center_long")
    nullableDoubleAdapter.toJson(writer, value_.centerLong)
    writer.name("min_lat")
    nullableDoubleAdapter.toJson(writer, value_.minLat)
    writer.name("max_lat")
    nullableDoubleAdapter.toJson(writer, value_.maxLat)
    writer.name("min_long")
    nullableDoubleAdapter.toJson(writer, value_.minLong)
    writer.name("max_long")
    nullableDoubleAdapter.toJson(writer, value_.maxLong)
    writer.name("collections")
    listOfStringAdapter.toJson(writer, value_.collections)
    writer.name("role")
    nullableStringAdapter.toJson(writer, value_.role)
    writer.endObject()
  }
}
