/*
 * Converts PurchaseBody to and from a JSON object with the keys android_purchase (a string) and
 * install_only (a boolean). Two adapters, fetched once from the Moshi instance, handle the values.
 * fromJson collects them in nullable locals, skips unknown keys, and constructs the object only if
 * both values were present and non-null. toJson always writes both keys in the same order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PurchaseBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurchaseBody>() {
    /**
     * Index 0 routes to androidPurchase and index 1 to installOnly in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("android_purchase", "install_only")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "androidPurchase")

    /**
     * The adapter is requested for the primitive boolean type; its results are boxed into a
     * nullable local, so an absent key can be told apart from false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "installOnly")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PurchaseBody").append(')')
    }

    override fun fromJson(reader: JsonReader): PurchaseBody {
        var androidPurchase: String? = null
        // Null here means install_only has not been seen yet; false is a real value.
        var installOnly: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> androidPurchase = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("androidPurchase",
                        "android_purchase", reader)

                // A JSON null for install_only throws rather than defaulting to false.
                1 -> installOnly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("installOnly",
                        "install_only", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in argument order, so androidPurchase is named first.
        return PurchaseBody(
            androidPurchase = androidPurchase ?: throw Util.missingProperty("androidPurchase",
                    "android_purchase", reader),
            installOnly = installOnly ?: throw Util.missingProperty("installOnly", "install_only",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android_purchase")
        stringAdapter.toJson(writer, value_.androidPurchase)
        writer.name("install_only")
        booleanAdapter.toJson(writer, value_.installOnly)
        writer.endObject()
    }
}
