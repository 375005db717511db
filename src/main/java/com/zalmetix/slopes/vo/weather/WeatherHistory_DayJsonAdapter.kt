/*
 * Converts between JSON objects with snake_case keys and WeatherHistory.Day values through Moshi,
 * using one delegate adapter per property type, each obtained once from the given Moshi. fromJson
 * reads keys in any order into locals and records in a bitmask which defaulted properties
 * appeared. It then builds the Day with the plain constructor or, if anything was absent, with a
 * cached reflective defaults constructor. Only that cached constructor is shared between calls.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import app.conditions.ForecastType
import java.lang.reflect.Constructor

class WeatherHistory_DayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherHistory.Day>() {
    /**
     * The order of these names fixes the indices selectName returns in fromJson, so reordering
     * them means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ski_date", "status", "snow_cm", "snow_cm_p10", "snow_cm_p90", "flags",
        "multi", "model"
    )

    private val skiDateAdapter = moshi.adapter<String>(String::class.java, emptySet(), "skiDate")

    private val statusAdapter = moshi.adapter<ForecastType>(ForecastType::class.java, emptySet(), "status")

    /**
     * One boxed-Double adapter serves snow_cm, snow_cm_p10 and snow_cm_p90 in both directions.
     */
    private val snowCmAdapter = moshi.adapter<Double>(Double::class.javaObjectType, emptySet(), "snowCm")

    private val flagsAdapter = moshi.adapter<List<WeatherFlag>>(Types.newParameterizedType(List::class.java, WeatherFlag::class.java), emptySet(), "flags")

    private val multiAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "multi")

    private val modelAdapter = moshi.adapter<WeatherHistory.Model>(WeatherHistory.Model::class.java, emptySet(), "model")

    /**
     * Filled on first use of the defaults path; if two threads race, each looks the constructor up
     * once more and the last write wins.
     */
    @Volatile
    private var cachedConstructor: Constructor<WeatherHistory.Day>? = null

    override fun fromJson(reader: JsonReader): WeatherHistory.Day? {
        var skiDate: String? = null
        var status: ForecastType? = null
        var snowCm: Double? = null
        var snowCmP10: Double? = null
        var snowCmP90: Double? = null
        var flags: List<WeatherFlag>? = null
        var multi: Boolean = false
        var model: WeatherHistory.Model? = null
        // Bit n stands for constructor parameter n and starts set, meaning "use the default"; each
        // branch clears its own bit. Bit 0 is never cleared because skiDate has no default and
        // must come from the JSON.
        var _mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null ski_date fails as soon as it is read; a missing one fails only after the
                // whole object is consumed.
                0 -> skiDate = skiDateAdapter.fromJson(reader)
                    ?: throw unexpectedNull("skiDate", "ski_date", reader)
                1 -> {
                    // An explicit JSON null still clears the bit, so the Day gets null rather than
                    // the default.
                    status = statusAdapter.fromJson(reader)
                    _mask = _mask and 2.inv()
                }
                2 -> {
                    snowCm = snowCmAdapter.fromJson(reader)
                    _mask = _mask and 4.inv()
                }
                3 -> {
                    snowCmP10 = snowCmAdapter.fromJson(reader)
                    _mask = _mask and 8.inv()
                }
                4 -> {
                    snowCmP90 = snowCmAdapter.fromJson(reader)
                    _mask = _mask and 16.inv()
                }
                5 -> {
                    // flags and multi reject an explicit null; only leaving the key out lets the
                    // default apply.
                    flags = flagsAdapter.fromJson(reader) ?: throw unexpectedNull("flags", "flags", reader)
                    _mask = _mask and 32.inv()
                }
                6 -> {
                    multi = multiAdapter.fromJson(reader) ?: throw unexpectedNull("multi", "multi", reader)
                    _mask = _mask and 64.inv()
                }
                7 -> {
                    model = modelAdapter.fromJson(reader)
                    _mask = _mask and 128.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognised keys are discarded with their values; a repeated key overwrites
                    // the earlier value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff01 is -1 with bits 1 to 7 cleared, so every defaulted key appeared. JSON with
        // only ski_date and status leaves 0xfffffffd, and the reflective branch supplies defaults
        // for the other six.
        if (_mask == 0xffffff01.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WeatherHistory.Day(
                skiDate = skiDate ?: throw missingProperty("skiDate", "ski_date", reader),
                status = status,
                snowCm = snowCm,
                snowCmP10 = snowCmP10,
                snowCmP90 = snowCmP90,
                flags = flags as List<WeatherFlag>,
                multi = multi,
                model = model
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor: Constructor<WeatherHistory.Day> =
                this.cachedConstructor
                    ?: (WeatherHistory.Day::class.java.getDeclaredConstructor(
                        String::class.java,
                        ForecastType::class.java,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        List::class.java,
                        Boolean::class.javaPrimitiveType,
                        WeatherHistory.Model::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also<Constructor<WeatherHistory.Day>> { this.cachedConstructor = it })
            // Absent properties arrive as null, or false for multi; the mask tells the constructor
            // to replace them, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                skiDate ?: throw missingProperty("skiDate", "ski_date", reader),
                status,
                snowCm,
                snowCmP10,
                snowCmP90,
                flags,
                multi,
                model,
                _mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Emits all eight keys in options order even when a property is null, leaving null handling to
     * each delegate. A null Day is rejected, so callers needing null output must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: WeatherHistory.Day?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ski_date")
        skiDateAdapter.toJson(writer, value.skiDate)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("snow_cm")
        snowCmAdapter.toJson(writer, value.snowCm)
        writer.name("snow_cm_p10")
        snowCmAdapter.toJson(writer, value.snowCmP10)
        writer.name("snow_cm_p90")
        snowCmAdapter.toJson(writer, value.snowCmP90)
        writer.name("flags")
        flagsAdapter.toJson(writer, value.flags)
        writer.name("multi")
        multiAdapter.toJson(writer, value.multi)
        writer.name("model")
        modelAdapter.toJson(writer, value.model)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter").append('(').append("WeatherHistory.Day").append(')')
    }
}
