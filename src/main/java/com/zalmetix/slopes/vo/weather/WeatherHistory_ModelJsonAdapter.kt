/*
 * Converts between JSON objects of snow, rain and temperature readings and WeatherHistory.Model
 * values through Moshi. Every one of the nine properties is a nullable Double with a default, so
 * any subset of keys, even none, is accepted. fromJson reads keys in any order, clears one mask
 * bit per key it sees, and then calls either the plain constructor or a cached reflective defaults
 * constructor. toJson writes all nine keys in a fixed order. Only the cached constructor is shared
 * between calls.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WeatherHistory_ModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherHistory.Model>() {
    /**
     * Index order here drives the when branches in fromJson; adding or moving a name means
     * renumbering them and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "snow_cm_overnight", "snow_cm_daytime", "rain_mm", "temp_day_min_c", "temp_day_max_c",
        "temp_night_min_c", "temp_night_max_c", "temp_base_day_max_c",
        "temp_base_night_min_c"
    )

    /**
     * One boxed-Double adapter handles all nine properties, so every value is read and written as
     * a nullable number.
     */
    private val snowCmAdapter = moshi.adapter<Double>(Double::class.javaObjectType, emptySet(), "snowCmOvernight")

    /**
     * Set lazily by the defaults path; a race between threads only repeats the reflective lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<WeatherHistory.Model>? = null

    override fun fromJson(reader: JsonReader): WeatherHistory.Model? {
        var snowCmOvernight: Double? = null
        var snowCmDaytime: Double? = null
        var rainMm: Double? = null
        var tempDayMinC: Double? = null
        var tempDayMaxC: Double? = null
        var tempNightMinC: Double? = null
        var tempNightMaxC: Double? = null
        var tempBaseDayMaxC: Double? = null
        var tempBaseNightMinC: Double? = null
        // Bits 0 to 8 map to the nine parameters, a set bit meaning "use the default". Reading {}
        // leaves -1, so every property takes its default.
        var _mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null clears the bit just as a number does, so the property
                    // becomes null rather than its default.
                    snowCmOvernight = snowCmAdapter.fromJson(reader)
                    _mask = _mask and 1.inv()
                }
                1 -> {
                    snowCmDaytime = snowCmAdapter.fromJson(reader)
                    _mask = _mask and 2.inv()
                }
                2 -> {
                    rainMm = snowCmAdapter.fromJson(reader)
                    _mask = _mask and 4.inv()
                }
                3 -> {
                    tempDayMinC = snowCmAdapter.fromJson(reader)
                    _mask = _mask and 8.inv()
                }
                4 -> {
                    tempDayMaxC = snowCmAdapter.fromJson(reader)
                    _mask = _mask and 16.inv()
                }
                5 -> {
                    tempNightMinC = snowCmAdapter.fromJson(reader)
                    _mask = _mask and 32.inv()
                }
                6 -> {
                    tempNightMaxC = snowCmAdapter.fromJson(reader)
                    _mask = _mask and 64.inv()
                }
                7 -> {
                    tempBaseDayMaxC = snowCmAdapter.fromJson(reader)
                    _mask = _mask and 128.inv()
                }
                8 -> {
                    tempBaseNightMinC = snowCmAdapter.fromJson(reader)
                    _mask = _mask and 256.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped with their values; a repeated key overwrites the
                    // earlier reading.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 is -1 with the low nine bits cleared, reached only when all nine keys
        // appeared. With just rain_mm present the mask is 0xfffffffb and the reflective path fills
        // the other eight from defaults.
        if (_mask == 0xfffffe00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WeatherHistory.Model(
                snowCmOvernight = snowCmOvernight,
                snowCmDaytime = snowCmDaytime,
                rainMm = rainMm,
                tempDayMinC = tempDayMinC,
                tempDayMaxC = tempDayMaxC,
                tempNightMinC = tempNightMinC,
                tempNightMaxC = tempNightMaxC,
                tempBaseDayMaxC = tempBaseDayMaxC,
                tempBaseNightMinC = tempBaseNightMinC
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor: Constructor<WeatherHistory.Model> =
                this.cachedConstructor
                    ?: (WeatherHistory.Model::class.java.getDeclaredConstructor(
                        Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                        Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                        Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also<Constructor<WeatherHistory.Model>> { this.cachedConstructor = it })
            // Absent properties are passed as null; the mask, not these nulls, decides which
            // parameters the constructor replaces with defaults.
            return localConstructor.newInstance(
                snowCmOvernight,
                snowCmDaytime,
                rainMm,
                tempDayMinC,
                tempDayMaxC,
                tempNightMinC,
                tempNightMaxC,
                tempBaseDayMaxC,
                tempBaseNightMinC,
                _mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Emits all nine keys in options order through the shared Double adapter, including those
     * whose value is null; a null Model is rejected unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: WeatherHistory.Model?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("snow_cm_overnight")
        snowCmAdapter.toJson(writer, value.snowCmOvernight)
        writer.name("snow_cm_daytime")
        snowCmAdapter.toJson(writer, value.snowCmDaytime)
        writer.name("rain_mm")
        snowCmAdapter.toJson(writer, value.rainMm)
        writer.name("temp_day_min_c")
        snowCmAdapter.toJson(writer, value.tempDayMinC)
        writer.name("temp_day_max_c")
        snowCmAdapter.toJson(writer, value.tempDayMaxC)
        writer.name("temp_night_min_c")
        snowCmAdapter.toJson(writer, value.tempNightMinC)
        writer.name("temp_night_max_c")
        snowCmAdapter.toJson(writer, value.tempNightMaxC)
        writer.name("temp_base_day_max_c")
        snowCmAdapter.toJson(writer, value.tempBaseDayMaxC)
        writer.name("temp_base_night_min_c")
        snowCmAdapter.toJson(writer, value.tempBaseNightMinC)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter").append('(').append("WeatherHistory.Model").append(')')
    }
}
