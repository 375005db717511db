/*
 * Reads and writes a ProductBody as a JSON object with a single required string key, product.
 * fromJson scans every key, keeps the last product value and skips all others. It throws if
 * product is missing or null, and toJson writes that one key.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("product")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "product")

    /**
     * The capacity of 33 is the exact text length: 21 for the prefix, 11 for ProductBody and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ProductBody").append(')')
    }

    override fun fromJson(reader: JsonReader): ProductBody {
        var product: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields -1 for unlisted keys without consuming them, so that branch must
            // skip the name before the value.
            when (reader.selectName(options)) {
                0 -> product = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product",
                        "product", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProductBody(
            product = product ?: throw Util.missingProperty("product", "product", reader)
        )
    }

    /**
     * A null argument throws; callers that need JSON null must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ProductBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product")
        stringAdapter.toJson(writer, value_.product)
        writer.endObject()
    }
}
