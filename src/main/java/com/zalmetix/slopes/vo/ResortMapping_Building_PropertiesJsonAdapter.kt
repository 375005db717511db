/*
 * Maps the properties object of a building to ResortMapping.Building.Properties. The required keys
 * are slopes_id, name and building, and the rest are optional strings, among them base, which
 * yields baseId. fromJson collects values in any order and skips unknown keys. It then checks the
 * three required values in order before calling the constructor. toJson writes all nine keys back
 * under their JSON names.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResortMapping_Building_PropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<ResortMapping.Building.Properties>() {
    /**
     * Each key's index is its when branch, so building is 4 and base is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "slopes_id", "name", "name_en", "name_ja", "building", "building:amenities", "building:shops", "base", "relations"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    /**
     * This is the same String adapter lookup as stringAdapter, and nullability is enforced only by
     * the explicit checks in fromJson.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "nameEn")

    override fun fromJson(reader: JsonReader): ResortMapping.Building.Properties? {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var nameEn: String? = null
        var nameJa: String? = null
        var buildingType: String? = null
        var amenities: String? = null
        var shops: String? = null
        var baseId: String? = null
        var relations: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "slopes_id", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                2 -> {
                    nameEn = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    nameJa = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    // The building key is required, unlike building:amenities and building:shops,
                    // and its errors name it by the Kotlin property type and the JSON key
                    // building.
                    buildingType = stringAdapter.fromJson(reader)
                    if (buildingType == null) {
                        throw Util.unexpectedNull("type", "building", reader)
                    }
                }
                5 -> amenities = nullableStringAdapter.fromJson(reader)
                6 -> shops = nullableStringAdapter.fromJson(reader)
                // base is optional and becomes baseId, and a null or absent value leaves it null.
                7 -> baseId = nullableStringAdapter.fromJson(reader)
                8 -> relations = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run id, then name, then buildingType. For example, an object with slopes_id
        // and name but no building fails with missingProperty("type", "building").
        if (id == null) {
            throw Util.missingProperty("id", "slopes_id", reader)
        } else if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        } else if (buildingType == null) {
            throw Util.missingProperty("type", "building", reader)
        }
        // The arguments follow the constructor's order, with buildingType in the fifth slot.
        return ResortMapping.Building.Properties(
            id,
            name,
            nameEn,
            nameJa,
            buildingType,
            amenities,
            shops,
            baseId,
            relations
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResortMapping.Building.Properties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("slopes_id")
            stringAdapter.toJson(writer, value_.id)
            writer.name("name")
            stringAdapter.toJson(writer, value_.name)
            writer.name("name_en")
            nullableStringAdapter.toJson(writer, value_.nameEn)
            writer.name("name_ja")
            nullableStringAdapter.toJson(writer, value_.nameJa)
            // The type property is written back under building, the key fromJson reads it from.
            writer.name("building")
            stringAdapter.toJson(writer, value_.type)
            writer.name("building:amenities")
            nullableStringAdapter.toJson(writer, value_.amenities)
            writer.name("building:shops")
            nullableStringAdapter.toJson(writer, value_.shops)
            // baseId goes back out under the base key.
            writer.name("base")
            nullableStringAdapter.toJson(writer, value_.baseId)
            writer.name("relations")
            nullableStringAdapter.toJson(writer, value_.relations)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResortMapping.Building.Properties)"
    }
}
