/*
 * Converts MapFeatureBody to and from JSON objects for Moshi. fromJson reads keys in any order,
 * matches each against options by index, keeps values in nullable locals and clears a bit in mask0
 * for each optional key it sees. After the object closes it checks the required values and builds
 * the instance: through the primary constructor if every optional key appeared, otherwise through
 * a reflected defaults constructor cached in cachedConstructor. toJson writes all seventeen keys
 * in a fixed order, using the same delegate adapters, which are fetched once from Moshi at
 * construction.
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

class MapFeatureBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MapFeatureBody>() {
    /**
     * selectName returns an index into this list, so the when branches in fromJson depend on this
     * order. The mask bits follow constructor parameter positions, which here match these indices,
     * so reordering or inserting a name means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "source", "name", "notes", "color", "icon", "hidden", "created_at", "version", "asset_geometry_url", "center_lat", "center_long", "min_lat", "max_lat", "min_long", "max_long")

    /**
     * One delegate serves every required String property, for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by color, icon, version and asset_geometry_url, where null is an accepted value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "color")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hidden")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "createdAt")

    /**
     * Uses the boxed Double class so that a JSON null can come back as null for the six coordinate
     * properties.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "centerLat")

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(MapFeatureBody)") }

    /**
     * Filled by the first fromJson call that needs the defaults constructor. Volatile makes a
     * constructor stored by one thread visible to others. Concurrent first calls may each do the
     * lookup before one stores it.
     */
    @Volatile
    var cachedConstructor: Constructor<MapFeatureBody>? = null
    override fun fromJson(reader: JsonReader): MapFeatureBody {
        var id: String? = null
        var type: String? = null
        var source: String? = null
        var name: String? = null
        var notes: String? = null
        var color: String? = null
        var icon: String? = null
        var hidden: Boolean? = null
        var createdAt: Long? = null
        var version: String? = null
        var assetGeometryUrl: String? = null
        var centerLat: Double? = null
        var centerLong: Double? = null
        var minLat: Double? = null
        var maxLat: Double? = null
        var minLong: Double? = null
        var maxLong: Double? = null
        // Starts with all bits set. Bit n is cleared when the optional parameter at position n is
        // read, so a bit still set tells the defaults constructor to use that parameter's default.
        // Bits of required properties are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext())
            // A repeated key is read again, and its later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required property fails at once, while a missing key is
                    // only detected after endObject.
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                }
                2 -> {
                    source = stringAdapter.fromJson(reader) ?: throw unexpectedNull("source", "source", reader)
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                }
                4 -> {
                    notes = stringAdapter.fromJson(reader) ?: throw unexpectedNull("notes", "notes", reader)
                }
                5 -> {
                    // An explicit null for an optional property is kept as null and still counts
                    // as present, so its bit is cleared.
                    color = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and  32.inv()
                }
                6 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and  64.inv()
                }
                7 -> {
                    hidden = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hidden", "hidden", reader)
                }
                8 -> {
                    createdAt = longAdapter.fromJson(reader) ?: throw unexpectedNull("createdAt", "created_at", reader)
                }
                9 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and  512.inv()
                }
                10 -> {
                    assetGeometryUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and  1024.inv()
                }
                11 -> {
                    centerLat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and  2048.inv()
                }
                12 -> {
                    centerLong = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and  4096.inv()
                }
                13 -> {
                    minLat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and  8192.inv()
                }
                14 -> {
                    maxLat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and  16384.inv()
                }
                15 -> {
                    minLong = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and  32768.inv()
                }
                16 -> {
                    maxLong = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and  65536.inv()
                }

                -1 -> {
                    // Keys not in options make selectName return -1. The name and its whole value,
                    // nested or not, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        reader.endObject()
        // All optional properties were present: call the primary constructor directly
        return if (mask0 == -130657) {
            // Required values absent from the JSON throw missingProperty here, checked in argument
            // order.
            MapFeatureBody(
                id = id ?: throw missingProperty("id", "id", reader), type = type ?: throw missingProperty("type", "type", reader), source = source ?: throw missingProperty("source", "source", reader), name = name ?: throw missingProperty("name", "name", reader), notes = notes ?: throw missingProperty("notes", "notes", reader), color = color, icon = icon, hidden = hidden ?: throw missingProperty("hidden", "hidden", reader), createdAt = createdAt ?: throw missingProperty("createdAt", "created_at", reader), version = version, assetGeometryUrl = assetGeometryUrl, centerLat = centerLat, centerLong = centerLong, minLat = minLat, maxLat = maxLat, minLong = minLong, maxLong = maxLong
            )
        } else {
            // Reached when any optional bit is still set. For example, if only color was absent,
            // bit 5 (32) stays set and mask0 is -130657 + 32 = -130625, so the constructor
            // substitutes color's default. The lookup lists the seventeen property types, then an
            // Int for the mask and the marker type, matching the arguments below.
            val localConstructor: Constructor<MapFeatureBody> = this.cachedConstructor
                ?: MapFeatureBody::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, String::class.java, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.cachedConstructor = it
                }
            // The trailing null fills the marker parameter. Required properties are checked while
            // the arguments are evaluated, so a missing one throws before any instance is created.
            localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                type ?: throw missingProperty("type", "type", reader),
                source ?: throw missingProperty("source", "source", reader),
                name ?: throw missingProperty("name", "name", reader),
                notes ?: throw missingProperty("notes", "notes", reader),
                color,
                icon,
                hidden ?: throw missingProperty("hidden", "hidden", reader),
                createdAt ?: throw missingProperty("createdAt", "created_at", reader),
                version, assetGeometryUrl, centerLat, centerLong, minLat, maxLat, minLong, maxLong, mask0, null
            )
        }
    }
    override fun toJson(writer: JsonWriter, value: MapFeatureBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys use the same snake_case names that fromJson matches, so output of toJson reads back
        // into an equal object.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("notes")
        stringAdapter.toJson(writer, value.notes)
        writer.name("color")
        // Null optional values are passed to the writer as nulls. Whether the key then appears in
        // the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.color)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("hidden")
        booleanAdapter.toJson(writer, value.hidden)
        writer.name("created_at")
        longAdapter.toJson(writer, value.createdAt)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value.version)
        writer.name("asset_geometry_url")
        nullableStringAdapter.toJson(writer, value.assetGeometryUrl)
        writer.name("center_lat")
        nullableDoubleAdapter.toJson(writer, value.centerLat)
        writer.name("center_long")
        nullableDoubleAdapter.toJson(writer, value.centerLong)
        writer.name("min_lat")
        nullableDoubleAdapter.toJson(writer, value.minLat)
        writer.name("max_lat")
        nullableDoubleAdapter.toJson(writer, value.maxLat)
        writer.name("min_long")
        nullableDoubleAdapter.toJson(writer, value.minLong)
        writer.name("max_long")
        nullableDoubleAdapter.toJson(writer, value.maxLong)
        writer.endObject()
    }
}
