/*
 * Reads and writes PassActivationBody as a JSON object with four keys, all required. fromJson
 * collects values in any key order, skips unknown keys, and throws when a key is missing or holds
 * null. toJson writes the four keys back in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PassActivationBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PassActivationBody>() {
    /**
     * Positions here are the branch numbers selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transaction_id", "product",
            "start_date", "supported_client_conditionals")

    /**
     * Shared by transactionId and startDate.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "transactionId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "product")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "supportedClientConditionals")

    override fun toString(): String = "GeneratedJsonAdapter(PassActivationBody)"

    /**
     * A repeated key keeps its last value. Example: {"transaction_id":5,"product":"x"} parses two
     * values, then throws at construction because start_date was never seen.
     */
    override fun fromJson(reader: JsonReader): PassActivationBody {
        var transactionId: Long? = null
        var product: String? = null
        var startDate: Long? = null
        var supportedClientConditionals: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options list are dropped together with their whole value,
                    // nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null value fails here with unexpectedNull, which differs from the
                // missingProperty error raised for an absent key.
                0 -> transactionId = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("transactionId", "transaction_id", reader)
                1 -> product = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("product", "product", reader)
                2 -> startDate = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("startDate", "start_date", reader)
                3 -> supportedClientConditionals = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("supportedClientConditionals",
                                "supported_client_conditionals", reader)
            }
        }
        reader.endObject()
        // No constructor parameter has a default, so every one is checked and the plain
        // constructor is called directly.
        return PassActivationBody(
                transactionId = transactionId ?: throw Util.missingProperty("transactionId",
                        "transaction_id", reader),
                product = product ?: throw Util.missingProperty("product", "product", reader),
                startDate = startDate ?: throw Util.missingProperty("startDate", "start_date",
                        reader),
                supportedClientConditionals = supportedClientConditionals ?:
                        throw Util.missingProperty("supportedClientConditionals",
                                "supported_client_conditionals", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe allows
     * it.
     */
    override fun toJson(writer: JsonWriter, value: PassActivationBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transaction_id")
        longAdapter.toJson(writer, value.transactionId)
        writer.name("product")
        stringAdapter.toJson(writer, value.product)
        writer.name("start_date")
        longAdapter.toJson(writer, value.startDate)
        writer.name("supported_client_conditionals")
        listOfStringAdapter.toJson(writer, value.supportedClientConditionals)
        writer.endObject()
    }
}
