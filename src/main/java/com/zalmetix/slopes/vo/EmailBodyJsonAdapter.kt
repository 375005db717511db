/*
 * Converts EmailBody to and from a JSON object with one required email key. Other keys are ignored
 * on input, and only that key is written on output.
 */
package com.zalmetix.slopes.vo

import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class EmailBodyJsonAdapter(moshi: Moshi) : JsonAdapter<EmailBody>() {

    private val options = JsonReader.Options.of(
        "email"
    )

    public override fun fromJson(reader: JsonReader): EmailBody {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null email value fails immediately, but a missing key is reported only
                    // after endObject, once the whole object has been consumed.
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EmailBody(
            email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: EmailBody?) {
        // Serializing null throws, so callers writing an optional EmailBody must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")
    override fun toString(): String {
        return b_2.i(31, "GeneratedJsonAdapter(EmailBody)")
    }
}
