/*
 * Reads and writes ClaimLinkResponse as a JSON object with the single key claim_link, using a
 * String adapter from the given Moshi instance. fromJson skips any other key, throws if claim_link
 * is null or missing, and keeps the last value if the key repeats. toJson rejects a null value and
 * writes the one key.
 */
package com.zalmetix.slopes.vo

import collections.Annotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import util.JsonUtil

class ClaimLinkResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClaimLinkResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("claim_link")

    private val claimLinkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        Annotations.NONE, "claimLink")

    override fun fromJson(reader: JsonReader): ClaimLinkResponse? {
        var claimLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws unexpectedNull at once; an absent key fails only
                    // after endObject, through missingProperty.
                    claimLink = claimLinkAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("claimLink", "claim_link", reader)
                }
            }
        }
        reader.endObject()
        return ClaimLinkResponse(
            claimLink = claimLink ?: throw JsonUtil.missingProperty("claimLink", "claim_link", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClaimLinkResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("claim_link")
        claimLinkAdapter.toJson(writer, value_.claimLink)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ClaimLinkResponse)"
    }
}
