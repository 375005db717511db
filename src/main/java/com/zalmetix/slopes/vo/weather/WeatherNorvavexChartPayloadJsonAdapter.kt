/*
 * Reads and writes WeatherNorvavexChartPayload, whose single optional key norvavex_chart holds a
 * chart decoded by the WeatherNorvavexChart adapter that Moshi supplies. fromJson notes in bit 0
 * of mask0 whether the key appeared. It then builds the payload with the primary constructor when
 * the key was present, or through a cached default-argument constructor when it was not. toJson
 * writes the key every time.
 */
package com.zalmetix.slopes.vo.weather

import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WeatherNorvavexChartPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherNorvavexChartPayload>() {

    /**
     * Index 0 from selectName maps to "norvavex_chart", and any other key returns -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("norvavex_chart")
    /**
     * Typed nullable, so an explicit null for the key yields a null chart instead of an error.
     */
    private val norvavexChartAdapter: JsonAdapter<WeatherNorvavexChart?> = moshi.adapter(WeatherNorvavexChart::class.java, emptySet(), "norvavexChart")

    @Volatile
    private var constructorRef: Constructor<WeatherNorvavexChartPayload>? = null

    override fun fromJson(reader: JsonReader): WeatherNorvavexChartPayload? {
        reader.beginObject()
        // -2 means the optional property was read, so the primary constructor applies.
        var mask0 = -1
        var norvavexChart: WeatherNorvavexChart? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped, so extra fields around the chart don't stop
                    // parsing.
                    reader.skipValue()
                }
                0 -> {
                    norvavexChart = norvavexChartAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // With one optional parameter, bit 0 alone decides: -1 with bit 0 cleared is -2.
        if (mask0 == -2) {
            return WeatherNorvavexChartPayload(norvavexChart)
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                // Parameters are the chart, the defaults mask and the marker. With mask0 still -1,
                // the chart argument is ignored and the declared default of null applies.
                ctor = WeatherNorvavexChartPayload::class.java.getDeclaredConstructor(
                    WeatherNorvavexChart::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            return ctor.newInstance(norvavexChart, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: WeatherNorvavexChartPayload?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("norvavex_chart")
        norvavexChartAdapter.toJson(writer, value_.norvavexChart)
        writer.endObject()
    }

    override fun toString(): String = b_2.i(49, "GeneratedJsonAdapter(WeatherNorvavexChartPayload)")
}
