/*
 * Converts UnifiedSearchPlace to and from JSON with Moshi, using one adapter per field type.
 * fromJson reads keys into local variables and records in a bit mask which defaulted fields
 * appeared. It then picks either the plain constructor or Kotlin's defaults constructor, which it
 * finds by reflection and caches in a volatile field. toJson writes all eleven keys in a fixed
 * order and passes nulls to the writer.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UnifiedSearchPlaceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnifiedSearchPlace>() {
    /**
     * The indexes here match the when branches in fromJson, and positions 7 to 10 also match the
     * bit numbers in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "name",
            "localized_name",
            "type",
            "coordinate",
            "country_code",
            "region",
            "country_name",
            "bounds",
            "county",
            "region_short"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Serves all seven nullable string fields. Unlike stringAdapter, its null results are stored
     * rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "localizedName")

    private val coordinateAdapter: JsonAdapter<UnifiedSearchCoordinate> =
            moshi.adapter(UnifiedSearchCoordinate::class.java, emptySet(),
            "coordinate")

    /**
     * bounds is read as a list of boxed Doubles. No length is checked, and a JSON null gives null.
     */
    private val listOfDoubleAdapter: JsonAdapter<List<Double>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(),
            "bounds")

    /**
     * Holds the defaults constructor after its first lookup. It is volatile so other threads see
     * the stored reference, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructor: Constructor<UnifiedSearchPlace>? = null

    override fun fromJson(reader: JsonReader): UnifiedSearchPlace {
        return run {
            reader.beginObject()
            // Starts with every bit set, and each bit still set when reading ends marks a
            // constructor parameter that takes its default. For example, if only county is
            // missing, bits 7, 8 and 10 are cleared, which gives 0xFFFFFA7F, and bit 9 keeps
            // county defaulted.
            var mask0 = -1
            var id: String? = null
            var name: String? = null
            var localizedName: String? = null
            var type: String? = null
            var coordinate: UnifiedSearchCoordinate? = null
            var countryCode: String? = null
            var region: String? = null
            var countryName: String? = null
            var bounds: List<Double>? = null
            var county: String? = null
            var regionShort: String? = null
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                    // A JSON null for id, name or coordinate throws at once, and a repeated key
                    // keeps its last value.
                    0 -> id = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "id", reader)
                    1 -> {
                        name = stringAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("name", "name", reader)
                    }
                    2 -> {
                        // Nullable fields without defaults accept null and stay null when absent.
                        // They set no mask bit.
                        localizedName = nullableStringAdapter.fromJson(reader)
                    }
                    3 -> {
                        type = nullableStringAdapter.fromJson(reader)
                    }
                    4 -> {
                        coordinate = coordinateAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("coordinate", "coordinate", reader)
                    }
                    5 -> {
                        countryCode = nullableStringAdapter.fromJson(reader)
                    }
                    6 -> {
                        region = nullableStringAdapter.fromJson(reader)
                    }
                    7 -> {
                        countryName = nullableStringAdapter.fromJson(reader)
                        // Clearing bit 7 marks country_name as present even when its value is JSON
                        // null, so an explicit null is passed instead of the default.
                        mask0 = mask0 and 0x00000080.inv()
                    }
                    8 -> {
                        bounds = listOfDoubleAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000100.inv()
                    }
                    9 -> {
                        county = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000200.inv()
                    }
                    10 -> {
                        regionShort = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000400.inv()
                    }
                }
            }
            reader.endObject()
            // All defaulted properties were present, so the primary constructor can be used
            if (mask0 == 0xFFFFF87F.toInt()) {
                return@run UnifiedSearchPlace(
                        id = id ?: throw Util.missingProperty("id", "id", reader),
                        name = name ?: throw Util.missingProperty("name", "name", reader),
                        localizedName = localizedName,
                        type = type,
                        coordinate = coordinate ?:
                                throw Util.missingProperty("coordinate", "coordinate", reader),
                        countryCode = countryCode,
                        region = region,
                        countryName = countryName,
                        bounds = bounds,
                        county = county,
                        regionShort = regionShort
                )
            } else {
                // The parameter list mirrors the eleven properties, then an Int mask and a marker
                // parameter. Any change to the data class's fields means changing this list and
                // the argument order below together.
                @Suppress("UNCHECKED_CAST")
                val localConstructor: Constructor<UnifiedSearchPlace> =
                    this@UnifiedSearchPlaceJsonAdapter.constructor ?: UnifiedSearchPlace::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        UnifiedSearchCoordinate::class.java, String::class.java, String::class.java,
                        String::class.java, List::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this@UnifiedSearchPlaceJsonAdapter.constructor = it }
                // Required fields still throw if absent. mask0 tells the constructor which of the
                // last four arguments to ignore in favour of their defaults, and the marker
                // argument is null.
                return@run localConstructor.newInstance(
                        id ?: throw Util.missingProperty("id", "id", reader),
                        name ?: throw Util.missingProperty("name", "name", reader),
                        localizedName,
                        type,
                        coordinate ?: throw Util.missingProperty("coordinate", "coordinate",
                                reader),
                        countryCode,
                        region,
                        countryName,
                        bounds,
                        county,
                        regionShort,
                        mask0,
                        null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: UnifiedSearchPlace?) {
        // A null value is rejected, so callers that need null support wrap the adapter with
        // nullSafe.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("localized_name")
        // Null fields are handed to the writer as null, and whether the key is written depends on
        // the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.localizedName)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("coordinate")
        coordinateAdapter.toJson(writer, value.coordinate)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value.region)
        writer.name("country_name")
        nullableStringAdapter.toJson(writer, value.countryName)
        writer.name("bounds")
        listOfDoubleAdapter.toJson(writer, value.bounds)
        writer.name("county")
        nullableStringAdapter.toJson(writer, value.county)
        writer.name("region_short")
        nullableStringAdapter.toJson(writer, value.regionShort)
        writer.endObject()
    }

    /**
     * The capacity of 40 is the exact length of the result: 21 + 18 + 1 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("UnifiedSearchPlace").append(')') }
}
