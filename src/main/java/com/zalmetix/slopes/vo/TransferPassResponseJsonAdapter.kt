/*
 * Converts TransferPassResponse to and from a JSON object whose key url maps to claimUrl and whose
 * key identifier maps to identifier. fromJson skips unknown keys and keeps the last value of a
 * repeated key. It rejects an explicit null as soon as it is read, and it rejects an absent key
 * only after the object has been closed. The error helpers are given both the Kotlin property name
 * and the JSON key. toJson writes url first, then identifier.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ta.Util

public class TransferPassResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TransferPassResponse>() {
    /**
     * Index 0 is the JSON key url, which fills claimUrl; index 1 is identifier.
     */
    private val options: Options = Options.of("url", "identifier")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "claimUrl")
    override fun toString(): String = "GeneratedJsonAdapter(TransferPassResponse)"
    override fun fromJson(reader: JsonReader): TransferPassResponse {
        var claimUrl: String? = null
        var identifier: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            // Unknown keys are consumed with their values so that the reader stays positioned on
            // the next name.
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }

            when (index) {

                0 -> {
                    claimUrl = stringAdapter.fromJson(reader)
                    // The error names both claimUrl and url, so a message can be traced from
                    // either the Kotlin side or the JSON side.
                    if (claimUrl == null) throw Util.unexpectedNull("claimUrl", "url", reader)
                }

                1 -> {
                    identifier = stringAdapter.fromJson(reader)
                    if (identifier == null) throw Util.unexpectedNull("identifier", "identifier", reader)
                }
            }
        }

        reader.endObject()
        // This runs after endObject, so {"identifier":"x"} is read in full and then fails because
        // url is missing.
        var result1: String = if (claimUrl == null) throw Util.missingProperty("claimUrl", "url", reader)
                else claimUrl
        var result2: String = if (identifier == null) throw Util.missingProperty("identifier", "identifier", reader)
                else identifier
        // Arguments are positional: claimUrl first, then identifier, in line with the constructor.
        return TransferPassResponse(result1, result2)
    }

    override fun toJson(writer: JsonWriter, value_: TransferPassResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.claimUrl)
        writer.name("identifier")
        stringAdapter.toJson(writer, value_.identifier)
        writer.endObject()
    }
}
