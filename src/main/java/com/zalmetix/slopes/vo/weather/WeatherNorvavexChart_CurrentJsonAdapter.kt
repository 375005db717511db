/*
 * Reads and writes WeatherNorvavexChart.Current, an object with one optional integer key,
 * percentile. fromJson clears bit 0 of mask0 when the key is read and uses the primary constructor
 * in that case. Otherwise it uses a cached reflective default-argument constructor. toJson writes
 * percentile back under the same name.
 */
package com.zalmetix.slopes.vo.weather

import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WeatherNorvavexChart_CurrentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherNorvavexChart.Current>() {

    private val options: JsonReader.Options = JsonReader.Options.of("percentile")
    /**
     * The boxed Int type (javaObjectType) lets the delegate accept JSON null and return a nullable
     * Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "percentile")

    @Volatile
    private var constructorRef: Constructor<WeatherNorvavexChart.Current>? = null

    override fun fromJson(reader: JsonReader): WeatherNorvavexChart.Current? {
        reader.beginObject()
        // -2 means the optional property was read, so the primary constructor applies.
        var mask0 = -1
        var percentile: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here still clears the bit, so percentile is null by value rather
                    // than by default, which gives the same result as a missing key.
                    percentile = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return WeatherNorvavexChart.Current(percentile)
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                // The first parameter is a boxed Integer because percentile is nullable; the int
                // after it is the defaults mask.
                ctor = WeatherNorvavexChart.Current::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            // Here mask0 is -1, so bit 0 is set and percentile takes its default of null whatever
            // argument is passed.
            return ctor.newInstance(percentile, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: WeatherNorvavexChart.Current?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("percentile")
        nullableIntAdapter.toJson(writer, value_.percentile)
        writer.endObject()
    }

    override fun toString(): String = b_2.i(50, "GeneratedJsonAdapter(WeatherNorvavexChart.Current)")
}
