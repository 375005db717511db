/*
 * Reads and writes a WeatherParam as a JSON object with the short keys "i", "u" and "v". Each
 * value goes through a Moshi adapter for Int, MeasurementType or NumericValue, each looked up once
 * when the adapter is built. All three properties are required. fromJson fails on a JSON null as
 * soon as it is read, and on an absent key only after the object closes, while toJson always
 * writes all three keys in a fixed order.
 */
package com.zalmetix.slopes.vo.weather

import com.mapbox.common.b_2
import app.conditions.MeasurementType
import app.conditions.NumericValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import util.Util

class WeatherParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WeatherParam>() {
    /**
     * Key order matters: selectName returns 0, 1 or 2 by position in this list, and the when
     * branches in fromJson rely on those numbers.
     */
    private val options: Options = Options.of("i", "u", "v")

    private val indexAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "index")

    private val unitAdapter: JsonAdapter<MeasurementType> = moshi.adapter(MeasurementType::class.java,
        emptySet(), "unit")

    private val valueAdapter: JsonAdapter<NumericValue> = moshi.adapter(NumericValue::class.java,
        emptySet(), "value")

    override fun fromJson(reader: JsonReader): WeatherParam {
        var index: Int? = null
        var unit: MeasurementType? = null
        var value_: NumericValue? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, and a key not in options yields -1 and is
        // skipped together with its value, so extra fields are tolerated.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> index = indexAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index",
                    "i", reader)
                1 -> unit = unitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "u",
                    reader)
                2 -> value_ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                    "v", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws here, after the whole object has been read; for example, an
        // object with "i" and "u" but no "v" fails on value.
        return WeatherParam(
            index = index ?: throw Util.missingProperty("index", "i", reader),
            unit = unit ?: throw Util.missingProperty("unit", "u", reader),
            value = value_ ?: throw Util.missingProperty("value__", "v", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WeatherParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("i")
        indexAdapter.toJson(writer, value_.index)
        writer.name("u")
        unitAdapter.toJson(writer, value_.unit)
        writer.name("v")
        valueAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = b_2.i(34, "GeneratedJsonAdapter(WeatherParam)")
}
