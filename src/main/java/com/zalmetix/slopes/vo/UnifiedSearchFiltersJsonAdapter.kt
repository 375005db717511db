/*
 * Converts UnifiedSearchFilters to and from a JSON object whose only key, items, holds an array.
 * Each element is handled by the adapter Moshi supplies for a List of UnifiedSearchFilter.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UnifiedSearchFiltersJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnifiedSearchFilters>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * This adapter is built once per adapter instance from a parameterized List type, so elements
     * are parsed by whatever adapter Moshi resolves for UnifiedSearchFilter.
     */
    private val listAdapter: JsonAdapter<List<UnifiedSearchFilter>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, UnifiedSearchFilter::class.java),
            emptySet(), "items")

    override fun fromJson(reader: JsonReader): UnifiedSearchFilters {
        reader.beginObject()
        var items: List<UnifiedSearchFilter>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A null items value throws right away, while a missing key throws only after the
                // object ends. An empty array is accepted.
                0 -> items = this.listAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UnifiedSearchFilters(
                items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UnifiedSearchFilters?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("items")
        this.listAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    /**
     * The capacity of 42 is the exact length of the result: 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("UnifiedSearchFilters").append(')') }
}
