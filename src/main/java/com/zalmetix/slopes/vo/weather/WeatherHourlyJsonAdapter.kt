/*
 * Turns a WeatherHourly JSON object into the data class and back. fromJson reads keys in any
 * order, skips unknown ones, and records in a bit mask which defaulted properties were seen. The
 * mask then picks between the plain constructor and Kotlin's default-argument constructor, which
 * is looked up by reflection once and cached. toJson writes all four keys in a fixed order.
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

@OptIn(ExperimentalStdlibApi::class)
class WeatherHourlyJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherHourly>() {
    /**
     * Each option index matches a when branch below and the mask bit that key clears, so a new key
     * must be appended to all of them together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hourly_as_of", "today", "utc_offset_seconds", "hours")

    private val hourlyAsOfAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java, emptySet(), "hourlyAsOf")

    private val todayAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "today")

    private val utcOffsetSecondsAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "utcOffsetSeconds")

    private val hoursAdapter: JsonAdapter<List<WeatherHourly.Hour>> = moshi.adapter(Types.newParameterizedType(List::class.java, WeatherHourly.Hour::class.java), emptySet(), "hours")

    /**
     * Two threads racing on first use both look up and store the same constructor.
     */
    @Volatile
    private var constructorCache: Constructor<WeatherHourly>? = null

    override fun fromJson(reader: JsonReader): WeatherHourly {
        var hourlyAsOf: Instant? = null
        var today: String? = null
        var utcOffsetSeconds: Int? = null
        var hours: List<WeatherHourly.Hour>? = null
        // Starts with every bit set; bit n stands for constructor parameter n and is cleared once
        // that key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hourlyAsOf = hourlyAsOfAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    // today has no default, so it never touches the mask; a JSON null fails here,
                    // while an absent key fails after endObject.
                    today = todayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("today", "today", reader)
                }
                2 -> {
                    utcOffsetSeconds = utcOffsetSecondsAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    hours = hoursAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hours", "hours", reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Every property with a default was read, so the primary constructor can be called directly
        if (mask == 0xfffffff2.toInt()) {
			// The hours cast only drops nullability: a cleared bit 3 proves hours was assigned,
			// and that assignment rejects null.
			@Suppress("UNCHECKED_CAST")
			return WeatherHourly(hourlyAsOf, today ?: throw Util.missingProperty("today", "today", reader), utcOffsetSeconds, hours as List<WeatherHourly.Hour>)
        } else {
            var localConstructor = constructorCache
            if (localConstructor == null) {
                // The trailing Int receives the mask and the marker type singles out this
                // default-argument constructor; a set bit makes it use that parameter's default.
                localConstructor = WeatherHourly::class.java.getDeclaredConstructor(Instant::class.java, String::class.java, Int::class.javaObjectType, List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            }
            return localConstructor.newInstance(hourlyAsOf, today ?: throw Util.missingProperty("today", "today", reader), utcOffsetSeconds, hours, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: WeatherHourly?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hourly_as_of")
        hourlyAsOfAdapter.toJson(writer, value?.hourlyAsOf)
        writer.name("today")
        todayAdapter.toJson(writer, value?.today)
        writer.name("utc_offset_seconds")
        utcOffsetSecondsAdapter.toJson(writer, value?.utcOffsetSeconds)
        writer.name("hours")
        hoursAdapter.toJson(writer, value?.hours)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("WeatherHourly").append(')')
    }
}
