/*
 * Converts GarminLoginTokenResponse to and from JSON and requires both properties to be present
 * and non-null. Reading collects each matched key into a nullable local and rejects an explicit
 * JSON null at once. After the object closes, it rejects any key that never appeared. Writing
 * emits both keys in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class GarminLoginTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GarminLoginTokenResponse>() {
    /**
     * Index 0 is token and 1 is token_secret; the when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("token", "token_secret"))

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "token")

    override fun fromJson(reader: JsonReader): GarminLoginTokenResponse {
        var token: String? = null
        var tokenSecret: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    token = this.stringAdapter.fromJson(reader)
                    // An explicit "token": null fails here with an error naming both the property
                    // and the JSON key, before the rest of the object is read.
                    if (token == null) {
                        throw Util.unexpectedNull("token", "token", reader)
                    }
                }
                1 -> {
                    tokenSecret = this.stringAdapter.fromJson(reader)
                    if (tokenSecret == null) {
                        throw Util.unexpectedNull("tokenSecret", "token_secret", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis throws only when a key was absent, e.g. {"token":"a"} fails on tokenSecret;
        // unknown extra keys alone never cause a failure.
        return GarminLoginTokenResponse(
                token = token ?: throw Util.missingProperty("token", "token", reader),
                tokenSecret = tokenSecret ?: throw Util.missingProperty("tokenSecret", "token_secret",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GarminLoginTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        this.stringAdapter.toJson(writer, value.token)
        writer.name("token_secret")
        this.stringAdapter.toJson(writer, value.tokenSecret)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GarminLoginTokenResponse)"
}
