/*
 * Converts WeatherForecast to and from JSON with Moshi's streaming reader and writer, passing each
 * field to a sub-adapter obtained from the Moshi instance at construction. fromJson reads keys in
 * any order, skips unknown ones and records in a bit mask which defaulted properties were present.
 * If all three were present, it calls the constructor directly. Otherwise it calls the Kotlin
 * synthetic defaults constructor through reflection, so absent keys take their declared defaults.
 * toJson always writes all four keys in a fixed order.
 */
package com.zalmetix.slopes.vo.weather

import java.lang.reflect.Constructor
import java.time.Instant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshi.Types
import q8.a_2
import util.Util

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class WeatherForecastJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherForecast>() {
    /**
     * Key names are listed in constructor order, and selectName returns the matching index, which
     * the when branches rely on.
     */
    private val options: a_2 = a_2.l("forecast_openmeteo_as_of", "today", "outlook", "utc_offset_seconds")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "forecastOpenmeteoAsOf")

    private val dayAdapter: JsonAdapter<WeatherForecast.Day?> = moshi.adapter(WeatherForecast.Day::class.java, emptySet(), "today")

    private val forecastDaysAdapter: JsonAdapter<List<WeatherForecast.Day>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WeatherForecast.Day::class.java), emptySet(), "outlook")

    /**
     * The boxed Integer type lets an explicit JSON null decode to null instead of failing.
     */
    private val utcOffsetAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "utcOffsetSeconds")

    /**
     * The reflective constructor lookup is done once and shared across calls. A concurrent first
     * call may look it up twice, which only repeats the work.
     */
    @Volatile
    private var cachedConstructor: Constructor<WeatherForecast>? = null
    override fun fromJson(reader: JsonReader): WeatherForecast {
        reader.beginObject()
        var forecastOpenmeteoAsOf: Instant? = null
        var today: WeatherForecast.Day? = null
        var outlook: List<WeatherForecast.Day>? = null
        var utcOffsetSeconds: Int? = null
        // All bits start set. Bit n is cleared when constructor parameter n is read, so any bit
        // still set tells the synthetic constructor to use that parameter's default. Bit 0 is
        // never cleared because forecastOpenmeteoAsOf has no default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options.options)) {
                0 -> forecastOpenmeteoAsOf = instantAdapter.fromJson(reader) ?: throw Util.m(
                    "forecastOpenmeteoAsOf",
                    "forecast_openmeteo_as_of",
                    reader
                )

                1 -> {
                    today = dayAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    // An explicit null for outlook throws, while an absent key leaves outlook at
                    // its empty-list default.
                    outlook = forecastDaysAdapter.fromJson(reader) ?: throw Util.m("outlook", "outlook", reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    utcOffsetSeconds = utcOffsetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                -1 -> {
                    /* Unknown name, skip */
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 has only bits 1 to 3 cleared, meaning today, outlook and utcOffsetSeconds
        // were all present. Bit 2 is cleared only after outlook gets a non-null value, so the cast
        // below holds. Example: JSON with just the timestamp and outlook leaves the mask at
        // 0xfffffffb, so the reflective path runs and today and utcOffsetSeconds take their
        // defaults.
        if (mask0 == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WeatherForecast(
                forecastOpenmeteoAsOf = forecastOpenmeteoAsOf ?: throw Util.g(
                    "forecastOpenmeteoAsOf",
                    "forecast_openmeteo_as_of",
                    reader
                ),
                today = today,
                outlook = outlook as List<WeatherForecast.Day>,
                utcOffsetSeconds = utcOffsetSeconds,
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<WeatherForecast> = cachedConstructor
            ?: WeatherForecast::class.java.getDeclaredConstructor(
                Instant::class.java,
                WeatherForecast.Day::class.java,
                List::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.c
            ).also { cachedConstructor = it }
        // A missing timestamp key is detected only here, after the whole object has been read, not
        // inside the loop.
        return localConstructor.newInstance(
            forecastOpenmeteoAsOf ?: throw Util.g(
                "forecastOpenmeteoAsOf",
                "forecast_openmeteo_as_of",
                reader
            ),
            today,
            outlook,
            utcOffsetSeconds,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: WeatherForecast?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // A null today or utcOffsetSeconds is either written as null or dropped together with its
        // name, depending on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("forecast_openmeteo_as_of")
        instantAdapter.toJson(writer, value.forecastOpenmeteoAsOf)
        writer.name("today")
        dayAdapter.toJson(writer, value.today)
        writer.name("outlook")
        forecastDaysAdapter.toJson(writer, value.outlook)
        writer.name("utc_offset_seconds")
        utcOffsetAdapter.toJson(writer, value.utcOffsetSeconds)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(WeatherForecast)") }
}
