/*
 * Converts UnifiedSearchFilter to and from a JSON object with Moshi, and one String adapter serves
 * all three keys. Reading matches each key against a fixed name table and keeps the values in
 * local variables. The object is built only after the closing brace. Writing emits the three keys
 * in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UnifiedSearchFilterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnifiedSearchFilter>() {
    /**
     * The positions here are the indexes that selectName returns, so they must stay in step with
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "type",
            "id",
            "label"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    override fun fromJson(reader: JsonReader): UnifiedSearchFilter {
        reader.beginObject()
        var type: String? = null
        var id: String? = null
        var label: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for any key throws at once, and a key given twice keeps its last
                // value.
                0 -> type = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "type", reader)
                1 -> id = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                2 -> label = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("label", "label", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object throws here, and the checks run in order, so an empty
        // object fails on type first.
        return UnifiedSearchFilter(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UnifiedSearchFilter?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("label")
        this.stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }

    /**
     * The capacity of 41 is the exact length of the result: 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UnifiedSearchFilter").append(')') }
}
