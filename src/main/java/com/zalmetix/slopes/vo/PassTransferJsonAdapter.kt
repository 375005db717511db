/*
 * Converts PassTransfer to and from a JSON object with four required keys. fromJson reads the keys
 * in any order, skips unknown ones, and throws on a null value as soon as it is read. After the
 * object is closed it throws for the first missing key, checked in declaration order. toJson
 * writes the four keys in the same order and rejects a null transfer.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

class PassTransferJsonAdapter(moshi: Moshi) : JsonAdapter<PassTransfer>() {
    /**
     * The indices of these keys, 0 to 3, are the branch values in fromJson.
     */
    private val options = JsonReader.Options.of("identifier", "initiated_at", "product", "claim_link")

    /**
     * One adapter serves identifier, product and claimLink, because all three are non-null
     * strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "identifier")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "initiatedAt")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): PassTransfer {
        // All four locals start as null, and a value that is still null after the loop means its
        // key never appeared.
        var identifier: String? = null
        var initiatedAt: Instant? = null
        var product: String? = null
        var claimLink: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is an error here, separate from the missing-key error
                // raised when the object lacks identifier.
                0 -> identifier = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("identifier", "identifier", reader)
                1 -> initiatedAt = instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("initiatedAt", "initiated_at", reader)
                2 -> product = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("product", "product", reader)
                3 -> claimLink = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("claimLink", "claim_link", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run in argument order, so an object lacking both product and
        // claim_link reports product.
        return PassTransfer(
            identifier = identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
            initiatedAt = initiatedAt ?: throw Util.missingProperty("initiatedAt", "initiated_at", reader),
            product = product ?: throw Util.missingProperty("product", "product", reader),
            claimLink = claimLink ?: throw Util.missingProperty("claimLink", "claim_link", reader)
        )
    }

    /**
     * Writes the keys in the same order as the options list, and the fixed order does not affect
     * reading back.
     */
    override fun toJson(writer: JsonWriter, value: PassTransfer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("identifier")
        stringAdapter.toJson(writer, value.identifier)
        writer.name("initiated_at")
        instantAdapter.toJson(writer, value.initiatedAt)
        writer.name("product")
        stringAdapter.toJson(writer, value.product)
        writer.name("claim_link")
        stringAdapter.toJson(writer, value.claimLink)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PassTransfer)"
}
