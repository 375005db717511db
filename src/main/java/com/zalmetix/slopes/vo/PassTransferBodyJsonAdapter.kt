/*
 * Converts PassTransferBody to and from a JSON object with the keys transaction_id and product.
 * fromJson accepts the keys in any order and skips others. It throws when either value is null
 * and, once the object is closed, when either key is missing. toJson writes both keys in that
 * order and rejects a null body.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PassTransferBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PassTransferBody>() {
    /**
     * Index 0 is transaction_id and 1 is product, matching the branches in fromJson.
     */
    private val options = JsonReader.Options.of("transaction_id", "product")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "transactionId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "product")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): PassTransferBody {
        // Null here means the key has not been seen yet, which the missingProperty checks rely on.
        var transactionId: Long? = null
        var product: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error names both the Kotlin property and the JSON key, so a failure can be
                // traced to either side.
                0 -> transactionId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("transactionId", "transaction_id", reader)
                1 -> product = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("product", "product", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Neither parameter has a default, so the primary constructor is always used and no
        // reflective constructor is kept.
        return PassTransferBody(
            transactionId = transactionId ?: throw Util.missingProperty("transactionId", "transaction_id", reader),
            product = product ?: throw Util.missingProperty("product", "product", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PassTransferBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("transaction_id")
        longAdapter.toJson(writer, value.transactionId)
        writer.name("product")
        stringAdapter.toJson(writer, value.product)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PassTransferBody)"
}
