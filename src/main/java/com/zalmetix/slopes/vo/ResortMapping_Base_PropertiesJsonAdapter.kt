/*
 * Maps the properties object of a base to ResortMapping.Base.Properties. The JSON key slopes_id
 * feeds id, and base:amenities and base:shops feed amenities and shops, while the other keys keep
 * their names. Only id and name are required. toJson writes the keys back under the same JSON
 * names, so field names and key names differ in both directions.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResortMapping_Base_PropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<ResortMapping.Base.Properties>() {
    /**
     * Each key's position is its when branch number in fromJson, so moving a key here without
     * moving its branch puts values into the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "slopes_id",
        "name",
        "name_en",
        "name_ja",
        "base:amenities",
        "base:shops",
        "relations"
    )

    /**
     * Both adapters come from the same String lookup, and only the null checks in fromJson make id
     * and name required.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "nameEn")

    override fun fromJson(reader: JsonReader): ResortMapping.Base.Properties? {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var nameEn: String? = null
        var nameJa: String? = null
        var amenities: String? = null
        var shops: String? = null
        var relations: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // Error messages carry the Kotlin name first and the JSON name second, for
                        // example id and slopes_id.
                        throw Util.unexpectedNull("id", "slopes_id", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                // These are optional text fields: a JSON null or an absent key leaves them null.
                2 -> nameEn = nullableStringAdapter.fromJson(reader)
                3 -> nameJa = nullableStringAdapter.fromJson(reader)
                4 -> amenities = nullableStringAdapter.fromJson(reader)
                5 -> shops = nullableStringAdapter.fromJson(reader)
                6 -> relations = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id is checked before name, so an object missing both reports slopes_id.
        if (id == null) {
            throw Util.missingProperty("id", "slopes_id", reader)
        } else if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        return ResortMapping.Base.Properties(id, name, nameEn, nameJa, amenities, shops, relations)
    }

    override fun toJson(writer: JsonWriter, value_: ResortMapping.Base.Properties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            // Written under slopes_id, the same key fromJson reads id from.
            writer.name("slopes_id")
            stringAdapter.toJson(writer, value_.id)
            writer.name("name")
            stringAdapter.toJson(writer, value_.name)
            writer.name("name_en")
            nullableStringAdapter.toJson(writer, value_.nameEn)
            writer.name("name_ja")
            nullableStringAdapter.toJson(writer, value_.nameJa)
            // The colon-prefixed keys are restored on output, matching the options list.
            writer.name("base:amenities")
            nullableStringAdapter.toJson(writer, value_.amenities)
            writer.name("base:shops")
            nullableStringAdapter.toJson(writer, value_.shops)
            writer.name("relations")
            nullableStringAdapter.toJson(writer, value_.relations)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResortMapping.Base.Properties)"
    }
}
