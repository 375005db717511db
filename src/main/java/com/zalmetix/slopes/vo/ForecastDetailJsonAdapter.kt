/*
 * Converts ForecastDetail to and from a JSON object with seven snake_case keys. Reading matches
 * each key against a fixed options table and passes its value to one of two shared delegates, one
 * for strings and one for boxed doubles. No key is required: absent keys leave properties null,
 * and unknown keys are skipped. Writing emits all seven keys in table order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ForecastDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ForecastDetail>() {
    /**
     * Order matters: selectName returns the position in this list, and the when branches in
     * fromJson rely on 0 for "date" through 6 for "night_temp".
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(*arrayOf("date", "day_depth", "day_precipitation_type", "day_temp", "night_depth", "night_precipitation_type", "night_temp"))

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "dateString")

    /**
     * javaObjectType requests the boxed java.lang.Double adapter so a value can be null; one
     * instance serves all four numeric fields, and the trailing name only labels errors.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "dayDepth")

    override fun fromJson(reader: JsonReader): ForecastDetail? {
        var dateString: String? = null
        var dayDepth: Double? = null
        var dayType: String? = null
        var dayTemp: Double? = null
        var nightDepth: Double? = null
        var nightType: String? = null
        var nightTemp: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats in the object, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> {
                    dateString = this.stringAdapter.fromJson(reader)
                }
                1 -> {
                    dayDepth = this.doubleAdapter.fromJson(reader)
                }
                2 -> {
                    dayType = this.stringAdapter.fromJson(reader)
                }
                3 -> {
                    dayTemp = this.doubleAdapter.fromJson(reader)
                }
                4 -> {
                    nightDepth = this.doubleAdapter.fromJson(reader)
                }
                5 -> {
                    nightType = this.stringAdapter.fromJson(reader)
                }
                6 -> {
                    nightTemp = this.doubleAdapter.fromJson(reader)
                }
                -1 -> {
                    // For an unmatched key selectName returns -1 without consuming the name, so
                    // both the name and its whole value, nested or not, must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built even for an empty object, so every field is then null; this method never returns
        // null despite its nullable return type.
        return ForecastDetail(
                dateString = dateString,
                dayDepth = dayDepth,
                dayType = dayType,
                dayTemp = dayTemp,
                nightDepth = nightDepth,
                nightType = nightType,
                nightTemp = nightTemp
        )
    }

    override fun toJson(writer: JsonWriter, value: ForecastDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        this.stringAdapter.toJson(writer, value.dateString)
        writer.name("day_depth")
        this.doubleAdapter.toJson(writer, value.dayDepth)
        writer.name("day_precipitation_type")
        this.stringAdapter.toJson(writer, value.dayType)
        writer.name("day_temp")
        this.doubleAdapter.toJson(writer, value.dayTemp)
        writer.name("night_depth")
        this.doubleAdapter.toJson(writer, value.nightDepth)
        writer.name("night_precipitation_type")
        this.stringAdapter.toJson(writer, value.nightType)
        writer.name("night_temp")
        this.doubleAdapter.toJson(writer, value.nightTemp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ForecastDetail)"
}
