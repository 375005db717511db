/*
 * Converts DeviceBody to and from a JSON object whose keys token, timezoneoffset and analytics_id
 * are all required. fromJson reads each matched key into a nullable local and skips unrecognized
 * keys. It checks for absence only after the whole object is read, so key order in the input does
 * not matter. toJson writes the three keys in a fixed order and refuses a null DeviceBody.
 */
package com.zalmetix.slopes.vo

import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class DeviceBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceBody>() {

    private val options = JsonReader.Options.of(
        "token",
        "timezoneoffset",
        "analytics_id"
    )

    public override fun fromJson(reader: JsonReader): DeviceBody {
        var token: String? = null
        var timeZoneOffset: Int? = null
        var analyticsId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a null value fails here with unexpectedNull,
                    // while a key that is absent altogether fails later with missingProperty. A
                    // repeated key overwrites the earlier value.
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                }
                1 -> {
                    timeZoneOffset = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeZoneOffset", "timezoneoffset", reader)
                }
                2 -> {
                    analyticsId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("analyticsId", "analytics_id", reader)
                }
                else -> {
                    // skipName and skipValue consume both halves of an unknown entry, so extra
                    // fields in the input are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceBody(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            timeZoneOffset = timeZoneOffset ?: throw Util.missingProperty("timeZoneOffset", "timezoneoffset", reader),
            analyticsId = analyticsId ?: throw Util.missingProperty("analyticsId", "analytics_id", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: DeviceBody?) {
        // Null is refused rather than written; a nullSafe() wrapper is needed to emit a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("timezoneoffset")
        intAdapter.toJson(writer, value.timeZoneOffset)
        writer.name("analytics_id")
        stringAdapter.toJson(writer, value.analyticsId)
        writer.endObject()
    }

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "timeZoneOffset")
    override fun toString(): String {
        return b_2.i(32, "GeneratedJsonAdapter(DeviceBody)")
    }
}
