/*
 * Reads and writes Code as a JSON object with four keys, matching each key through its index in
 * options. The three required values come from String and enum adapters and throw when null or
 * absent. conditional_client_parameters goes through a List adapter and may be missing or null.
 * Code has no parameters with defaults, so fromJson always calls its constructor directly, with no
 * mask or reflection.
 */
package com.zalmetix.slopes.vo

import collections.Annotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.Types
import util.JsonUtil

class CodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Code>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name",
        "pass_activation_style", "conditional_client_parameters")

    private val codeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, Annotations.NONE,
        "code")

    private val activationStyleAdapter: JsonAdapter<UnusedPass.ActivationStyle> =
        moshi.adapter(UnusedPass.ActivationStyle::class.java, Annotations.NONE, "activationStyle")

    /**
     * The adapter is requested for the parameterized type built from List and String, so the
     * element type is known when the array is read and written.
     */
    private val conditionalParamsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), Annotations.NONE, "conditionalParams")

    override fun fromJson(reader: JsonReader): Code? {
        var code: String? = null
        var name: String? = null
        var activationStyle: UnusedPass.ActivationStyle? = null
        var conditionalParams: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = codeAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    // name reuses codeAdapter, the only String adapter in this class.
                    name = codeAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    activationStyle = activationStyleAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("activationStyle", "pass_activation_style", reader)
                }
                3 -> {
                    // There is no null check here: an explicit null and an absent key both leave
                    // conditionalParams null, which the nullable constructor parameter accepts.
                    conditionalParams = conditionalParamsAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return Code(
            code = code ?: throw JsonUtil.missingProperty("code", "code", reader),
            name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
            activationStyle = activationStyle ?: throw JsonUtil.missingProperty("activationStyle", "pass_activation_style", reader),
            conditionalParams = conditionalParams
        )
    }

    override fun toJson(writer: JsonWriter, value_: Code?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All four keys are written on each call, conditional_client_parameters included when the
        // list is null.
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("name")
        codeAdapter.toJson(writer, value_.name)
        writer.name("pass_activation_style")
        activationStyleAdapter.toJson(writer, value_.activationStyle)
        writer.name("conditional_client_parameters")
        conditionalParamsAdapter.toJson(writer, value_.conditionalParams)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Code)"
    }
}
