/*
 * Maps a JSON object keyed "3d", "7d", "14d" and "30d" to WeatherHistory.Totals and back, with
 * every key required and non-null. fromJson gathers the values into locals and calls the
 * constructor directly, so there is no mask or reflective path. toJson writes the four keys in the
 * same fixed order.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class WeatherHistory_TotalsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherHistory.Totals>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "3d", "7d", "14d", "30d"
    )

    /**
     * A primitive double adapter shared by all four totals; a JSON null for any of them ends in an
     * exception rather than a value.
     */
    private val threeDayAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(), "threeDay")

    override fun fromJson(reader: JsonReader): WeatherHistory.Totals? {
        var threeDay: Double? = null
        var sevenDay: Double? = null
        var fourteenDay: Double? = null
        var thirtyDay: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Null is rejected per key as soon as it is read; a repeated key simply overwrites
                // the earlier value.
                0 -> threeDay = threeDayAdapter.fromJson(reader)
                    ?: throw unexpectedNull("threeDay", "3d", reader)
                1 -> sevenDay = threeDayAdapter.fromJson(reader)
                    ?: throw unexpectedNull("sevenDay", "7d", reader)
                2 -> fourteenDay = threeDayAdapter.fromJson(reader)
                    ?: throw unexpectedNull("fourteenDay", "14d", reader)
                3 -> thirtyDay = threeDayAdapter.fromJson(reader)
                    ?: throw unexpectedNull("thirtyDay", "30d", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are found only here, after the object is consumed; the first absent one in
        // this order is reported, e.g. 7d when only 3d was sent.
        return WeatherHistory.Totals(
            threeDay = threeDay ?: throw missingProperty("threeDay", "3d", reader),
            sevenDay = sevenDay ?: throw missingProperty("sevenDay", "7d", reader),
            fourteenDay = fourteenDay ?: throw missingProperty("fourteenDay", "14d", reader),
            thirtyDay = thirtyDay ?: throw missingProperty("thirtyDay", "30d", reader)
        )
    }

    /**
     * A null Totals is rejected; wrap with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: WeatherHistory.Totals?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("3d")
        threeDayAdapter.toJson(writer, value.threeDay)
        writer.name("7d")
        threeDayAdapter.toJson(writer, value.sevenDay)
        writer.name("14d")
        threeDayAdapter.toJson(writer, value.fourteenDay)
        writer.name("30d")
        threeDayAdapter.toJson(writer, value.thirtyDay)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter").append('(').append("WeatherHistory.Totals").append(')')
    }
}
