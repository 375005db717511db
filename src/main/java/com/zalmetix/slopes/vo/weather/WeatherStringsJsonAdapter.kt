/*
 * Turns a JSON object holding up to five string tables into a WeatherStrings and back, using one
 * Map<String, WeatherStrings.Entry> adapter for every field. fromJson walks the object once,
 * storing each recognized value and clearing one bit of an Int mask per field read. After the
 * loop, the mask decides between the primary constructor and the Kotlin default-argument
 * constructor, which is found by reflection and cached in a volatile field. toJson writes all five
 * names in a fixed order.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WeatherStringsJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherStrings>() {
    /**
     * The order of names fixes the indices selectName returns: 0 for forecast up to 4 for
     * conditions_history, and field i clears bit 1 shl i.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("forecast", "conditions_summary", "hourly", "rides", "conditions_history")
    /**
     * All five properties share this adapter because they have the same map type.
     */
    private val mapAdapter: JsonAdapter<Map<String, WeatherStrings.Entry>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                WeatherStrings.Entry::class.java
            ), emptySet(), "forecast"
        )

    /**
     * Filled on the first read that lacks a field and reused after that; volatile so other threads
     * see it, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructor: Constructor<WeatherStrings>? = null

    override fun fromJson(reader: JsonReader): WeatherStrings {
        var forecast: Map<String, WeatherStrings.Entry>? = null
        var conditionsSummary: Map<String, WeatherStrings.Entry>? = null
        var hourly: Map<String, WeatherStrings.Entry>? = null
        var rides: Map<String, WeatherStrings.Entry>? = null
        var conditionsHistory: Map<String, WeatherStrings.Entry>? = null
        // Each cleared bit marks a property that was read from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a name not in options, and both its name and its value are skipped so the
            // reader stays in step; a repeated known name overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    forecast = mapAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so that field ends up null rather than
                    // taking its default.
                    mask = mask and 1.inv()
                }

                1 -> {
                    conditionsSummary = mapAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    hourly = mapAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    rides = mapAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    conditionsHistory = mapAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // All properties present: the primary constructor can be used directly.
        return if (mask == -32) {
            WeatherStrings(
                forecast,
                conditionsSummary,
                hourly,
                rides,
                conditionsHistory
            )
        } else {
            // Some properties missing: the synthetic constructor applies the defaults for them.
            val localConstructor = this.constructor
                ?: WeatherStrings::class.java.getDeclaredConstructor(
                    Map::class.java,
                    Map::class.java,
                    Map::class.java,
                    Map::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructor = it
                }
            // Bits still set tell the constructor which fields get their default: with only
            // forecast and hourly read, mask is -1 & ~1 & ~4 = -6, so conditions_summary, rides
            // and conditions_history are defaulted. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                forecast,
                conditionsSummary,
                hourly,
                rides,
                conditionsHistory,
                mask,
                null
            )
        }
    }

    /**
     * Every field is passed to the writer in options order, null values included.
     */
    override fun toJson(writer: JsonWriter, value_: WeatherStrings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("forecast")
            mapAdapter.toJson(writer, value_.forecast)
            writer.name("conditions_summary")
            mapAdapter.toJson(writer, value_.conditionsSummary)
            writer.name("hourly")
            mapAdapter.toJson(writer, value_.hourly)
            writer.name("rides")
            mapAdapter.toJson(writer, value_.rides)
            writer.name("conditions_history")
            mapAdapter.toJson(writer, value_.conditionsHistory)
            writer.endObject()
        }
    }

    /**
     * Fixed label naming this adapter and its target type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(WeatherStrings)"
    }
}
