/*
 * Maps ResortMapping.Rope.Properties to a JSON object whose slopes_id key holds the id and whose
 * relations key holds an optional string. fromJson requires id to be present and non-null.
 * relations may be absent or null, and then stays null. toJson writes both keys in that order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import moshiutil.Util

class ResortMapping_Rope_PropertiesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResortMapping.Rope.Properties>() {
    private val options: Options = Options.of("slopes_id", "relations")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Its declared type is nullable, so a JSON null for relations is stored without a check.
     */
    private val relationsAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "relations")

    override fun fromJson(reader: JsonReader): ResortMapping.Rope.Properties {
        var id: String? = null
        var relations: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is slopes_id and 1 is relations; -1 means an unknown key, whose value is
            // skipped.
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "slopes_id", reader)
                    }
                }
                1 -> relations = relationsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only id is checked for absence, so {"slopes_id":"a"} yields relations = null.
        if (id == null) {
            throw Util.missingProperty("id", "slopes_id", reader)
        }
        return ResortMapping.Rope.Properties(
            id,
            relations
        )
    }

    override fun toJson(writer: JsonWriter, value: ResortMapping.Rope.Properties?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slopes_id")
        idAdapter.toJson(writer, value.id)
        writer.name("relations")
        relationsAdapter.toJson(writer, value.relations)
        writer.endObject()
    }

    /**
     * 51 = 21 + 29 for "ResortMapping.Rope.Properties" + 1.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ResortMapping.Rope.Properties").append(')')
    }
}
