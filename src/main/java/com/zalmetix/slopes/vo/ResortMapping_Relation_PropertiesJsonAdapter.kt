/*
 * Converts between ResortMapping.Relation.Properties and a JSON object with the keys slopes_id,
 * name, name_en and name_ja, where slopes_id becomes the id property. fromJson reads the keys in
 * any order, storing each in its own local. It then rejects a null or missing id or name before
 * building the value. toJson writes all four keys back in a fixed order, using the same two string
 * adapters.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import moshiutil.Util

class ResortMapping_Relation_PropertiesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResortMapping.Relation.Properties>() {
    /**
     * selectName returns a position in this list, so the numbers of the when branches in fromJson
     * must follow this order if a key is added or moved.
     */
    private val options: Options = Options.of(
        "slopes_id",
        "name",
        "name_en",
        "name_ja"
    )

    /**
     * Shared by id and name, the two required strings; the caller checks each result for null.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Shared by name_en and name_ja; its declared type is nullable, so a JSON null is kept as null
     * without a check.
     */
    private val nameEnAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "nameEn")

    override fun fromJson(reader: JsonReader): ResortMapping.Relation.Properties {
        var id: String? = null
        var name: String? = null
        var nameEn: String? = null
        var nameJa: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unlisted key gives -1, so extra fields are skipped rather than failing the parse.
            // A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // A key that is present with a JSON null fails here, apart from the absent-key
                    // check after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "slopes_id", reader)
                    }
                }
                1 -> {
                    name = idAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                2 -> nameEn = nameEnAdapter.fromJson(reader)
                3 -> nameJa = nameEnAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys can only be known once the whole object has been read. nameEn and nameJa
        // have no such check and stay null when absent.
        if (id == null) {
            throw Util.missingProperty("id", "slopes_id", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        return ResortMapping.Relation.Properties(
            id,
            name,
            nameEn,
            nameJa
        )
    }

    /**
     * A null value is refused rather than written, and the message points callers to nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ResortMapping.Relation.Properties?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slopes_id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        idAdapter.toJson(writer, value.name)
        writer.name("name_en")
        nameEnAdapter.toJson(writer, value.nameEn)
        writer.name("name_ja")
        nameEnAdapter.toJson(writer, value.nameJa)
        writer.endObject()
    }

    /**
     * A capacity of 55 is the exact length: 21 for "GeneratedJsonAdapter(", 33 for the type name
     * and 1 for ')'.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("ResortMapping.Relation.Properties").append(')')
    }
}
