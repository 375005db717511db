/*
 * Converts JoinEventResponse to and from a JSON object with one required key, data, whose value is
 * read and written by the adapter Moshi provides for EventRegistration. Unknown keys are skipped,
 * and a null or missing data fails the read.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class JoinEventResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JoinEventResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("data"))

    private val registrationAdapter: JsonAdapter<EventRegistration> = moshi.adapter(
            EventRegistration::class.java, emptySet(),
            "data")

    override fun fromJson(reader: JsonReader): JoinEventResponse {
        // Named data_ with a trailing underscore, and that name is the property name the error
        // messages below report.
        var data_: EventRegistration? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    data_ = this.registrationAdapter.fromJson(reader)
                    if (data_ == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without a data key, such as {}, reaches here with data_ still null and throws.
        return JoinEventResponse(
                data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: JoinEventResponse?) {
        // A null response object cannot be written; it throws instead of emitting JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.registrationAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JoinEventResponse)"
}
