/*
 * Converts WeatherPayload to and from a JSON object with seven keys, each handled by a Moshi
 * adapter obtained once when the adapter is built. fromJson records in a bit mask which keys
 * appeared. When all seven appeared, it builds the object through the primary constructor.
 * Otherwise it uses the Kotlin default-arguments constructor, found by reflection and cached, so
 * absent properties receive their declared defaults. toJson writes every key in a fixed order.
 */
package com.zalmetix.slopes.vo.weather

import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import util.Util
import java.lang.reflect.Constructor
import java.time.Instant

class WeatherPayloadJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WeatherPayload>() {
    @Volatile
    private var cachedConstructor: Constructor<WeatherPayload>? = null

    /**
     * Positions 0 to 6 here are what selectName returns, and each also picks the bit of mask0 that
     * its branch clears.
     */
    private val options: Options = Options.of(
        "forecast", "conditions_summary", "hourly", "rides", "conditions_history",
        "weather_expires_at", "strings"
    )

    private val forecastAdapter: JsonAdapter<WeatherForecast?> = moshi.adapter(WeatherForecast::class.java,
        emptySet(), "forecast")

    private val conditionsSummaryAdapter: JsonAdapter<WeatherSummary?> = moshi.adapter(WeatherSummary::class.java,
        emptySet(), "conditionsSummary")

    private val hourlyAdapter: JsonAdapter<WeatherHourly?> = moshi.adapter(WeatherHourly::class.java,
        emptySet(), "hourly")

    private val ridesAdapter: JsonAdapter<WeatherRides?> = moshi.adapter(WeatherRides::class.java,
        emptySet(), "rides")

    private val conditionsHistoryAdapter: JsonAdapter<WeatherHistory?> =
        moshi.adapter(WeatherHistory::class.java, emptySet(), "conditionsHistory")

    private val weatherExpiresAtAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
        emptySet(), "weatherExpiresAt")

    private val stringsAdapter: JsonAdapter<WeatherStrings> = moshi.adapter(WeatherStrings::class.java,
        emptySet(), "strings")

    override fun toString(): String = b_2.i(36, "GeneratedJsonAdapter(WeatherPayload)")

    override fun fromJson(reader: JsonReader): WeatherPayload {
        var forecast: WeatherForecast? = null
        var conditionsSummary: WeatherSummary? = null
        var hourly: WeatherHourly? = null
        var rides: WeatherRides? = null
        var conditionsHistory: WeatherHistory? = null
        var weatherExpiresAt: Instant? = null
        var strings: WeatherStrings? = null
        // mask0 starts with every bit set, and reading key n clears bit n, so a bit still set
        // means the property was absent and its default applies; an explicit JSON null still
        // clears the bit and yields null rather than the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    forecast = forecastAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    conditionsSummary = conditionsSummaryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    hourly = hourlyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    rides = ridesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    conditionsHistory = conditionsHistoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    weatherExpiresAt = weatherExpiresAtAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // A JSON null for strings fails immediately because the property is non-null,
                    // whereas leaving the key out lets the default WeatherStrings() apply.
                    strings = stringsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strings",
                        "strings", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has exactly the low seven bits cleared, meaning all seven keys were seen.
        // Example: with only "forecast" and "strings" present, mask0 is 0xffffffbe, so the
        // reflective path runs with bits 1 to 5 set and those five properties take their defaults.
        return if (mask0 == 0xffffff80.toInt()) {
            // The cast on strings cannot fail on this path, since bit 6 is cleared only after a
            // non-null value was assigned.
            WeatherPayload(
                forecast = forecast,
                conditionsSummary = conditionsSummary,
                hourly = hourly,
                rides = rides,
                conditionsHistory = conditionsHistory,
                weatherExpiresAt = weatherExpiresAt,
                strings = strings as WeatherStrings
            )
        } else {
            // The constructor takes the seven properties, then the Int mask and a
            // DefaultConstructorMarker slot, and that slot is passed null below.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WeatherPayload> =
                this.cachedConstructor ?:
                    WeatherPayload::class.java.getDeclaredConstructor(WeatherForecast::class.java,
                            WeatherSummary::class.java, WeatherHourly::class.java,
                            WeatherRides::class.java, WeatherHistory::class.java, Instant::class.java,
                            WeatherStrings::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                                cachedConstructor = this
                    }
            // Absent properties arrive here as null, including an absent strings, and the set bits
            // in mask0 tell the constructor to ignore those arguments and use the defaults
            // instead.
            localConstructor.newInstance(
                forecast,
                conditionsSummary,
                hourly,
                rides,
                conditionsHistory,
                weatherExpiresAt,
                strings,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WeatherPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written even for null sections; whether a null actually appears in the output
        // depends on the JsonWriter's serializeNulls setting.
        writer.beginObject()
        writer.name("forecast")
        forecastAdapter.toJson(writer, value_.forecast)
        writer.name("conditions_summary")
        conditionsSummaryAdapter.toJson(writer, value_.conditionsSummary)
        writer.name("hourly")
        hourlyAdapter.toJson(writer, value_.hourly)
        writer.name("rides")
        ridesAdapter.toJson(writer, value_.rides)
        writer.name("conditions_history")
        conditionsHistoryAdapter.toJson(writer, value_.conditionsHistory)
        writer.name("weather_expires_at")
        weatherExpiresAtAdapter.toJson(writer, value_.weatherExpiresAt)
        writer.name("strings")
        stringsAdapter.toJson(writer, value_.strings)
        writer.endObject()
    }
}
