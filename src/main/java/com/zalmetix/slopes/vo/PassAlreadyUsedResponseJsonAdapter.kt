/*
 * Reads and writes PassAlreadyUsedResponse as a JSON object with the single required boolean key
 * pass_already_used; other keys are skipped.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PassAlreadyUsedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PassAlreadyUsedResponse>() {
    /**
     * The only key matched; selectName gives 0 for it and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pass_already_used")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "passAlreadyUsed")

    override fun toString(): String = "GeneratedJsonAdapter(PassAlreadyUsedResponse)"

    /**
     * An absent key and an explicit null both throw, so the result always carries a real boolean.
     * For example, {} fails with missingProperty and {"pass_already_used":null} fails with
     * unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): PassAlreadyUsedResponse {
        var passAlreadyUsed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If the key repeats, the last value wins.
                0 -> passAlreadyUsed = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("passAlreadyUsed", "pass_already_used", reader)
            }
        }
        reader.endObject()
        return PassAlreadyUsedResponse(
                passAlreadyUsed = passAlreadyUsed ?: throw Util.missingProperty("passAlreadyUsed", "pass_already_used", reader)
        )
    }

    /**
     * Throws on a null value rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: PassAlreadyUsedResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pass_already_used")
        booleanAdapter.toJson(writer, value.passAlreadyUsed)
        writer.endObject()
    }
}
