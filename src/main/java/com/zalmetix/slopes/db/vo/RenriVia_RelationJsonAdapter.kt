/*
 * Converts relations between RenriVia.Relation and a three-key JSON object whose polygon is a list
 * of coordinate lists. fromJson reads the keys in any order, ignores unknown ones, and builds the
 * relation after the closing brace. toJson writes the keys in the fixed order slopes_id,
 * localized_names, polygon.
 */
package com.zalmetix.slopes.db.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes RenriVia.Relation with slopes_id, localized_names and polygon, all of them
 * required.
 */
class RenriVia_RelationJsonAdapter(moshi: Moshi) : JsonAdapter<RenriVia.Relation>() {
    /**
     * The order here fixes the indexes 0 to 2 that fromJson branches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slopes_id",
            "localized_names", "polygon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val localizedNamesAdapter: JsonAdapter<LocalizedNames> =
            moshi.adapter(LocalizedNames::class.java, emptySet(), "localizedNames")

    /**
     * A nested parameterized type: the outer array holds arrays of coordinates. For example, [[a,
     * b, c]] yields one inner list of three points.
     */
    private val listOfListOfLocationCoordinate2DAdapter: JsonAdapter<List<List<LocationCoordinate2D>>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
                    LocationCoordinate2D::class.java)), emptySet(), "polygon")

    /**
     * Capacity 40 fits the 39 characters of "GeneratedJsonAdapter(RenriVia.Relation)".
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RenriVia.Relation").append(')') }

    override fun fromJson(reader: JsonReader): RenriVia.Relation {
        var id: String? = null
        var localizedNames: LocalizedNames? = null
        var polygon: List<List<LocationCoordinate2D>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "slopes_id", reader)

                // An explicit JSON null fails immediately with unexpectedNull, while an absent key
                // is reported later by missingProperty.
                1 -> localizedNames = localizedNamesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("localizedNames", "localized_names", reader)

                // Only null is rejected, so an empty outer array or empty inner arrays are
                // accepted.
                2 -> polygon = listOfListOfLocationCoordinate2DAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("polygon", "polygon", reader)

                -1 -> {
                    // Unknown keys are consumed together with their values so that the loop stays
                    // aligned with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in argument order: id first, then localizedNames, then
        // polygon.
        return RenriVia.Relation(
                id = id ?: throw Util.missingProperty("id", "slopes_id", reader),
                localizedNames = localizedNames ?: throw Util.missingProperty("localizedNames",
                        "localized_names", reader),
                polygon = polygon ?: throw Util.missingProperty("polygon", "polygon", reader)
        )
    }

    /**
     * A null relation is rejected instead of written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RenriVia.Relation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slopes_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("localized_names")
        localizedNamesAdapter.toJson(writer, value_.localizedNames)
        writer.name("polygon")
        listOfListOfLocationCoordinate2DAdapter.toJson(writer, value_.polygon)
        writer.endObject()
    }
}
