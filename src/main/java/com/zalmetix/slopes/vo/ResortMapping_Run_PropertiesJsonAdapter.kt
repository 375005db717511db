/*
 * Converts ResortMapping.Run.Properties to and from a flat JSON object of eleven keys; those with
 * a piste: prefix map to camel-case properties such as pisteArea. fromJson reads each key into its
 * own local, in any order. Five strings are required: id, name, pisteArea, pisteOneWay and
 * pisteType. A JSON null for any of them fails as soon as it is read, and an absent one fails once
 * the object ends. The other six stay null when absent. toJson writes all eleven keys in options
 * order through the same three adapters.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import moshi.Types
import moshiutil.Util

class ResortMapping_Run_PropertiesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResortMapping.Run.Properties>() {
    /**
     * Each index here is a branch number in fromJson; for example, relations is 10. Adding a key
     * needs both a new entry and a new branch.
     */
    private val options: Options = Options.of(
        "slopes_id",
        "name",
        "name_en",
        "name_ja",
        "piste:difficulty",
        "piste:area",
        "piste:oneway",
        "piste:type",
        "piste:gladed",
        "piste:siblings_slopes_ids",
        "relations"
    )

    /**
     * Serves all five required strings; the caller checks each result for null.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Serves the five optional strings: name_en, name_ja, piste:difficulty, piste:gladed and
     * relations.
     */
    private val nameEnAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "nameEn")

    /**
     * Reads piste:siblings_slopes_ids as a list of strings.
     */
    private val siblingsAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "siblings")

        /**
         * Every local starts as null. After the loop, a required field that is still null means
         * its key never appeared.
         */
        override fun fromJson(reader: JsonReader): ResortMapping.Run.Properties {
        var id: String? = null
        var name: String? = null
        var pisteArea: String? = null
        var pisteOneWay: String? = null
        var pisteType: String? = null
        var nameEn: String? = null
        var nameJa: String? = null
        var pisteDifficulty: String? = null
        var pisteGladed: String? = null
        var siblings: List<String>? = null
        var relations: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // Required fields fail fast on an explicit null. For example,
                    // {"slopes_id":null} throws here before any later key is read.
                    if (id == null) throw Util.unexpectedNull("id", "slopes_id", reader)
                }
                1 -> {
                    name = idAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> nameEn = nameEnAdapter.fromJson(reader)
                3 -> nameJa = nameEnAdapter.fromJson(reader)
                // piste:difficulty goes through the optional adapter, so it may be null or
                // missing.
                4 -> pisteDifficulty = nameEnAdapter.fromJson(reader)
                5 -> {
                    // piste:area, piste:oneway and piste:type are required, even though they sit
                    // between optional keys in the list.
                    pisteArea = idAdapter.fromJson(reader)
                    if (pisteArea == null) throw Util.unexpectedNull("pisteArea", "piste:area", reader)
                }
                6 -> {
                    pisteOneWay = idAdapter.fromJson(reader)
                    if (pisteOneWay == null) throw Util.unexpectedNull("pisteOneWay", "piste:oneway", reader)
                }
                7 -> {
                    pisteType = idAdapter.fromJson(reader)
                    if (pisteType == null) throw Util.unexpectedNull("pisteType", "piste:type", reader)
                }
                8 -> pisteGladed = nameEnAdapter.fromJson(reader)
                // No null check, so siblings may be absent, null or an empty list, and each case
                // is kept as read.
                9 -> siblings = siblingsAdapter.fromJson(reader)
                10 -> relations = nameEnAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked in the order id, name, pisteArea, pisteOneWay, pisteType. An object that lacks
        // both name and piste:type reports name.
        if (id == null) throw Util.missingProperty("id", "slopes_id", reader)
        if (name == null) throw Util.missingProperty("name", "name", reader)
        if (pisteArea == null) throw Util.missingProperty("pisteArea", "piste:area", reader)
        if (pisteOneWay == null) throw Util.missingProperty("pisteOneWay", "piste:oneway", reader)
        if (pisteType == null) throw Util.missingProperty("pisteType", "piste:type", reader)
        // The arguments are positional and follow the constructor's order, not the order the
        // locals were declared in. Swapping two String arguments still compiles.
        return ResortMapping.Run.Properties(
            id,
            name,
            nameEn,
            nameJa,
            pisteDifficulty,
            pisteArea,
            pisteOneWay,
            pisteType,
            pisteGladed,
            siblings,
            relations
        )
    }

    /**
     * A null value is refused with an exception that mentions nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ResortMapping.Run.Properties?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output key order matches the options list, whatever the input order was.
        writer.beginObject()
        writer.name("slopes_id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        idAdapter.toJson(writer, value.name)
        writer.name("name_en")
        nameEnAdapter.toJson(writer, value.nameEn)
        writer.name("name_ja")
        nameEnAdapter.toJson(writer, value.nameJa)
        writer.name("piste:difficulty")
        nameEnAdapter.toJson(writer, value.pisteDifficulty)
        writer.name("piste:area")
        idAdapter.toJson(writer, value.pisteArea)
        writer.name("piste:oneway")
        idAdapter.toJson(writer, value.pisteOneWay)
        writer.name("piste:type")
        idAdapter.toJson(writer, value.pisteType)
        writer.name("piste:gladed")
        nameEnAdapter.toJson(writer, value.pisteGladed)
        writer.name("piste:siblings_slopes_ids")
        siblingsAdapter.toJson(writer, value.siblings)
        writer.name("relations")
        nameEnAdapter.toJson(writer, value.relations)
        writer.endObject()
    }

    /**
     * 50 = 21 + 28 for "ResortMapping.Run.Properties" + 1.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ResortMapping.Run.Properties").append(')')
    }
}
