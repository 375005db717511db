/*
 * Reads and writes WeatherNorvavexChart with Moshi, keyed by the five wire names in options.
 * fromJson walks the object once, hands each known key to a delegate adapter built in the
 * constructor, and skips unknown keys. It also records which optional keys appeared in a bit mask.
 * If all three appeared it calls the primary constructor; otherwise it calls Kotlin's
 * default-argument constructor through a cached reflective reference, so absent properties take
 * their declared defaults.
 */
package com.zalmetix.slopes.vo.weather

import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WeatherNorvavexChartJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherNorvavexChart>() {

    /**
     * Order matters: selectName returns the index of the matched name in this list, and the when
     * branches in fromJson rely on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "start_date",
        "series",
        "stations",
        "station_rule",
        "current"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "startDate")
    private val seriesAdapter: JsonAdapter<WeatherNorvavexChart.Series> = moshi.adapter(WeatherNorvavexChart.Series::class.java, emptySet(), "series")
    /**
     * Types.newParameterizedType builds List<Station>, so Moshi supplies a collection adapter that
     * decodes each element as a Station.
     */
    private val nullableListOfStationAdapter: JsonAdapter<List<WeatherNorvavexChart.Station>?> = moshi.adapter(Types.newParameterizedType(List::class.java, WeatherNorvavexChart.Station::class.java), emptySet(), "stations")
    private val stationRuleAdapter: JsonAdapter<WeatherNorvavexChart.StationRule?> = moshi.adapter(WeatherNorvavexChart.StationRule::class.java, emptySet(), "stationRule")
    private val currentAdapter: JsonAdapter<WeatherNorvavexChart.Current?> = moshi.adapter(WeatherNorvavexChart.Current::class.java, emptySet(), "current")

    @Volatile
    private var constructorRef: Constructor<WeatherNorvavexChart>? = null

    override fun fromJson(reader: JsonReader): WeatherNorvavexChart? {
        reader.beginObject()
        // Each optional property that was read clears its bit; -29 means all three were present.
        var mask1 = -1
        // startDate and series have no defaults, so they stay null until read and are checked
        // after the loop.
        var startDate: String? = null
        var series: WeatherNorvavexChart.Series? = null
        var stations: List<WeatherNorvavexChart.Station>? = null
        var stationRule: WeatherNorvavexChart.StationRule? = null
        var current: WeatherNorvavexChart.Current? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    startDate = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here with unexpectedNull, while a key that never
                    // appears fails later with missingProperty.
                    if (startDate == null) throw Util.unexpectedNull("startDate", "start_date", reader)
                }
                1 -> {
                    series = seriesAdapter.fromJson(reader)
                    if (series == null) throw Util.unexpectedNull("series", "series", reader)
                }
                2 -> {
                    stations = nullableListOfStationAdapter.fromJson(reader)
                    // Bit 2 matches stations' place as the third constructor parameter; clearing
                    // it makes the default constructor use the value read, even when that value is
                    // null.
                    mask1 = mask1 and 4.inv()
                }
                3 -> {
                    stationRule = stationRuleAdapter.fromJson(reader)
                    mask1 = mask1 and 8.inv()
                }
                4 -> {
                    current = currentAdapter.fromJson(reader)
                    mask1 = mask1 and 16.inv()
                }
            }
        }
        reader.endObject()
        // Worked: -1 with bits 4, 8 and 16 cleared is -1 - 28 = -29. Bits 0 and 1 stay set because
        // startDate and series are never defaulted.
        if (mask1 == -29) {
            if (startDate == null) throw Util.missingProperty("startDate", "start_date", reader)
            if (series == null) throw Util.missingProperty("series", "series", reader)
            return WeatherNorvavexChart(
                startDate,
                series,
                stations,
                stationRule,
                current
            )
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                // The extra int parameter is the defaults mask, and the marker type selects the
                // default-argument constructor rather than the primary one.
                ctor = WeatherNorvavexChart::class.java.getDeclaredConstructor(
                    String::class.java,
                    WeatherNorvavexChart.Series::class.java,
                    List::class.java,
                    WeatherNorvavexChart.StationRule::class.java,
                    WeatherNorvavexChart.Current::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            // Required properties are checked before the instance is built, so a missing key
            // throws instead of reaching the constructor.
            if (startDate == null) throw Util.missingProperty("startDate", "start_date", reader)
            if (series == null) throw Util.missingProperty("series", "series", reader)
            // Example: if only station_rule was missing, mask1 is -1 with bits 4 and 16 cleared,
            // which is -21. Bit 3 is still set, so stationRule takes its default of null.
            return ctor.newInstance(
                startDate,
                series,
                stations,
                stationRule,
                current,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WeatherNorvavexChart?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("start_date")
        stringAdapter.toJson(writer, value_.startDate)
        writer.name("series")
        seriesAdapter.toJson(writer, value_.series)
        // The optional properties go through nullable delegates, so a null value is written as a
        // JSON null, which the writer drops along with its name unless serializeNulls is on.
        writer.name("stations")
        nullableListOfStationAdapter.toJson(writer, value_.stations)
        writer.name("station_rule")
        stationRuleAdapter.toJson(writer, value_.stationRule)
        writer.name("current")
        currentAdapter.toJson(writer, value_.current)
        writer.endObject()
    }

    override fun toString(): String = b_2.i(42, "GeneratedJsonAdapter(WeatherNorvavexChart)")
}
