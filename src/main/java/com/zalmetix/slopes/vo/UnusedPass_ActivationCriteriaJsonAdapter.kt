/*
 * Converts an activation condition between JSON and UnusedPass.ActivationCriteria with Moshi.
 * Reading walks the object's names, hands each known name's value to its adapter, skips unknown
 * names, and builds the condition only after the object ends. Writing emits the three fields in a
 * fixed order. The adapters are built once, in the constructor, and reused for every call.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes an unused pass's activation condition: "parameter", "operator" and "value" are
 * all required; value is any JSON value (a number, text, or a list of conditions for "and"/"or").
 */
class UnusedPass_ActivationCriteriaJsonAdapter(moshi: Moshi) : JsonAdapter<UnusedPass.ActivationCriteria>() {
    /**
     * The name order sets the indices that selectName returns below: 0 is parameter, 1 is operator
     * and 2 is value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("parameter", "operator", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "parameter")
    private val operatorAdapter: JsonAdapter<UnusedPass.ActivationCriteria.ActivationOperator> =
        moshi.adapter(UnusedPass.ActivationCriteria.ActivationOperator::class.java, emptySet(), "operator")
    /**
     * Moshi's adapter for Any reads a value as a Double, String, Boolean, List or Map, so a number
     * such as 3 comes back as 3.0.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): UnusedPass.ActivationCriteria {
        var parameter: String? = null
        var operator: UnusedPass.ActivationCriteria.ActivationOperator? = null
        var value: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once. A key that appears twice keeps its last
                // value.
                0 -> parameter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parameter", "parameter", reader)
                1 -> operator = operatorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operator", "operator", reader)
                2 -> value = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value", reader)
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields don't
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key reaches here as null and throws missingProperty.
        return UnusedPass.ActivationCriteria(
            parameter = parameter ?: throw Util.missingProperty("parameter", "parameter", reader),
            operator = operator ?: throw Util.missingProperty("operator", "operator", reader),
            value = value ?: throw Util.missingProperty("value_", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UnusedPass.ActivationCriteria?) {
        // A null condition is refused here. Only a nullSafe wrapper writes a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parameter")
        stringAdapter.toJson(writer, value.parameter)
        writer.name("operator")
        operatorAdapter.toJson(writer, value.operator)
        writer.name("value")
        anyAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UnusedPass.ActivationCriteria)"
}
