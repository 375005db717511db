/*
 * Converts EmailCheckResponse to and from a JSON object whose three Boolean keys are all required.
 * fromJson fills one nullable local per key as the keys arrive in any order, and it skips unknown
 * keys. Only after endObject does it check that no local is still null. Because the constructor
 * arguments are evaluated in the order written, the first absent key in that order is the one
 * reported. toJson writes the keys in the order haspw, hassiwa, hassiwg.
 */
package com.zalmetix.slopes.vo

import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class EmailCheckResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EmailCheckResponse>() {

    private val options = JsonReader.Options.of(
        "haspw",
        "hassiwa",
        "hassiwg"
    )

    public override fun fromJson(reader: JsonReader): EmailCheckResponse {
        var hasPassword: Boolean? = null
        var hasSignInWithApple: Boolean? = null
        var hasSignInWithGoogle: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The Boolean locals start as null to tell an absent key apart from false, and
                    // a JSON null is rejected here instead of being read as false.
                    hasPassword = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasPassword",
                        "haspw",
                        reader
                    )
                }
                1 -> {
                    hasSignInWithApple = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasSignInWithApple",
                        "hassiwa",
                        reader
                    )
                }
                2 -> {
                    hasSignInWithGoogle = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasSignInWithGoogle",
                        "hassiwg",
                        reader
                    )
                }
                else -> {
                    // Unrecognized keys are dropped without error, so extra flags in the input do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EmailCheckResponse(
            hasPassword = hasPassword ?: throw Util.missingProperty("hasPassword", "haspw", reader),
            hasSignInWithApple =
            hasSignInWithApple ?: throw Util.missingProperty("hasSignInWithApple", "hassiwa", reader),
            hasSignInWithGoogle =
            hasSignInWithGoogle ?: throw Util.missingProperty("hasSignInWithGoogle", "hassiwg", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: EmailCheckResponse?) {
        // A null response object cannot be written; wrap this adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("haspw")
        booleanAdapter.toJson(writer, value.hasPassword)
        writer.name("hassiwa")
        booleanAdapter.toJson(writer, value.hasSignInWithApple)
        writer.name("hassiwg")
        booleanAdapter.toJson(writer, value.hasSignInWithGoogle)
        writer.endObject()
    }

    /**
     * One Boolean adapter serves all three flags because they share a type.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasPassword")
    override fun toString(): String {
        return b_2.i(40, "GeneratedJsonAdapter(EmailCheckResponse)")
    }
}
