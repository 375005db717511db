/*
 * Converts one per-hour weather object between JSON and WeatherHourly.Hour. fromJson matches each
 * key against a fixed option list, decodes the value with the adapter for its type, and clears a
 * mask bit for every defaulted property it sees. After the object ends, validAt must be present,
 * and the mask decides whether the plain constructor suffices or the reflective default-argument
 * constructor must fill the gaps. toJson writes all thirteen keys in declaration order, and the
 * nine Double fields share one adapter.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import java.time.Instant

@Suppress("unused")
@OptIn(ExperimentalStdlibApi::class)
class WeatherHourly_HourJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherHourly.Hour>() {
    /**
     * Index i here is when branch i and mask bit i, which is also constructor parameter position
     * i; keep all three in step when adding a key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("valid_at", "source", "temp_c", "temp_base_c", "temp_summit_c", "snow_cm", "snow_swe_mm", "rain_mm", "wind_kmh", "gust_kmh", "flags", "freezing_level_m", "cloud_cover")

    private val validAtAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "validAt")

    private val sourceAdapter: JsonAdapter<WeatherHourly.Source> = moshi.adapter(WeatherHourly.Source::class.java, emptySet(), "source")

    /**
     * This one nullable Double adapter serves all nine Double fields, even though it is requested
     * under the name tempC.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "tempC")

    /**
     * Unlike hours in the parent, flags accepts an explicit JSON null and keeps it as null.
     */
    private val flagsAdapter: JsonAdapter<List<WeatherFlag>?> = moshi.adapter(Types.newParameterizedType(List::class.java, WeatherFlag::class.java), emptySet(), "flags")

    private val cloudCoverAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "cloudCover")

    /**
     * Filled on the first object that lacks some defaulted key, then reused; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<WeatherHourly.Hour>? = null

    override fun fromJson(reader: JsonReader): WeatherHourly.Hour {
        var validAt: Instant? = null
        var source: WeatherHourly.Source? = null
        var tempC: Double? = null
        var tempBaseC: Double? = null
        var tempSummitC: Double? = null
        var snowCm: Double? = null
        var snowSweMm: Double? = null
        var rainMm: Double? = null
        var windKmh: Double? = null
        var gustKmh: Double? = null
        var flags: List<WeatherFlag>? = null
        var freezingLevelM: Double? = null
        var cloudCover: Int? = null
        // All ones at start; bits 1 through 12 are cleared as source through cloudCover are read,
        // while bit 0 for validAt is never touched.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
                // validAt has no default, so it clears no bit; an explicit null fails at once, a
                // missing key only after endObject.
                0 -> validAt = validAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validAt", "valid_at", reader)
                1 -> {
                    // An explicit null for source is rejected rather than mapped to UNKNOWN; only
                    // an absent key yields UNKNOWN.
                    source = sourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    tempC = doubleAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    tempBaseC = doubleAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    tempSummitC = doubleAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    snowCm = doubleAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    snowSweMm = doubleAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    rainMm = doubleAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    windKmh = doubleAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    gustKmh = doubleAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    flags = flagsAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    freezingLevelM = doubleAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    cloudCover = cloudCoverAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
            }
        }
        reader.endObject()
        // Every property with a default was read, so the primary constructor can be called directly
        if (mask == 0xffffe001.toInt()) {
			// The source cast holds because a cleared bit 1 proves source was assigned, and that
			// assignment never stores null.
			@Suppress("UNCHECKED_CAST")
			return WeatherHourly.Hour(validAt ?: throw Util.missingProperty("validAt", "valid_at", reader), source as WeatherHourly.Source, tempC, tempBaseC, tempSummitC, snowCm, snowSweMm, rainMm, windKmh, gustKmh, flags, freezingLevelM, cloudCover)
        } else {
            var localConstructor = constructorCache
            if (localConstructor == null) {
                // The parameter list mirrors the thirteen properties, then the Int mask and the
                // marker; its order must match the newInstance call below.
                localConstructor = WeatherHourly.Hour::class.java.getDeclaredConstructor(Instant::class.java, WeatherHourly.Source::class.java, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, List::class.java, Double::class.javaObjectType, Int::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            }
            // Unread properties are passed as null and replaced by their defaults because their
            // mask bits are still set; validAt is checked first so a missing one reports the JSON
            // key valid_at.
            return localConstructor.newInstance(validAt ?: throw Util.missingProperty("validAt", "valid_at", reader), source, tempC, tempBaseC, tempSummitC, snowCm, snowSweMm, rainMm, windKmh, gustKmh, flags, freezingLevelM, cloudCover, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: WeatherHourly.Hour?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("valid_at")
        validAtAdapter.toJson(writer, value?.validAt)
        writer.name("source")
        sourceAdapter.toJson(writer, value?.source)
        writer.name("temp_c")
        doubleAdapter.toJson(writer, value?.tempC)
        writer.name("temp_base_c")
        doubleAdapter.toJson(writer, value?.tempBaseC)
        writer.name("temp_summit_c")
        doubleAdapter.toJson(writer, value?.tempSummitC)
        writer.name("snow_cm")
        doubleAdapter.toJson(writer, value?.snowCm)
        writer.name("snow_swe_mm")
        doubleAdapter.toJson(writer, value?.snowSweMm)
        writer.name("rain_mm")
        doubleAdapter.toJson(writer, value?.rainMm)
        writer.name("wind_kmh")
        doubleAdapter.toJson(writer, value?.windKmh)
        writer.name("gust_kmh")
        doubleAdapter.toJson(writer, value?.gustKmh)
        writer.name("flags")
        flagsAdapter.toJson(writer, value?.flags)
        writer.name("freezing_level_m")
        doubleAdapter.toJson(writer, value?.freezingLevelM)
        writer.name("cloud_cover")
        cloudCoverAdapter.toJson(writer, value?.cloudCover)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("WeatherHourly.Hour").append(')')
    }
}
