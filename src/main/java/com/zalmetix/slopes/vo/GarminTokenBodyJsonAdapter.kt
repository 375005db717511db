/*
 * Converts GarminTokenBody to and from a JSON object with keys token, secret and verifier, using
 * one shared string adapter. No key is required: missing keys and JSON nulls leave the property
 * null, and unrecognised keys are skipped along with their values.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GarminTokenBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GarminTokenBody>() {
    /**
     * The when branches in fromJson map 0, 1 and 2 to token, secret and verifier, so this order
     * must stay in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("token", "secret", "verifier"))

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "token")

    override fun fromJson(reader: JsonReader): GarminTokenBody? {
        var token: String? = null
        var secret: String? = null
        var verifier: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    token = this.stringAdapter.fromJson(reader)
                }
                1 -> {
                    secret = this.stringAdapter.fromJson(reader)
                }
                2 -> {
                    verifier = this.stringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Always returns a new object once the closing brace is consumed, even for {}, which gives
        // all three fields null.
        return GarminTokenBody(
                token = token,
                secret = secret,
                verifier = verifier
        )
    }

    /**
     * Writes all three keys in a fixed order; a null GarminTokenBody itself throws rather than
     * being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: GarminTokenBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        this.stringAdapter.toJson(writer, value.token)
        writer.name("secret")
        this.stringAdapter.toJson(writer, value.secret)
        writer.name("verifier")
        this.stringAdapter.toJson(writer, value.verifier)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GarminTokenBody)"
}
