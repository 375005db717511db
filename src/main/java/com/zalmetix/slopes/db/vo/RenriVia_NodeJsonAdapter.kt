/*
 * Converts node records between RenriVia.Node and JSON objects through per-type Moshi delegate
 * adapters, which are created once in the constructor. fromJson gathers the nine keys into local
 * variables in any order, skips unknown keys, and constructs the node after the object closes.
 * toJson writes the same keys in the order of options. Only building and base may be null or
 * absent; every other key must be present with a non-null value.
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
 * Reads and writes RenriVia.Node; JSON "building" and "base" map to buildingId and baseId.
 */
class RenriVia_NodeJsonAdapter(moshi: Moshi) : JsonAdapter<RenriVia.Node>() {
    /**
     * The position of each name is its branch number in fromJson; "building" and "base" are
     * positions 5 and 6, which fill buildingId and baseId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slopes_id",
            "localized_names", "amenities", "shops", "type", "building", "base", "relations",
            "point")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Not nullable, so localized_names is required for nodes, unlike for lifts.
     */
    private val localizedNamesAdapter: JsonAdapter<LocalizedNames> =
            moshi.adapter(LocalizedNames::class.java, emptySet(), "localizedNames")

    /**
     * An empty amenities array is a valid value; only null or a missing key is rejected. The same
     * holds for shops below.
     */
    private val listOfAmenityAdapter: JsonAdapter<List<RenriVia.Amenity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RenriVia.Amenity::class.java),
                    emptySet(), "amenities")

    private val listOfShopAdapter: JsonAdapter<List<RenriVia.Shop>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RenriVia.Shop::class.java),
                    emptySet(), "shops")

    private val typeAdapter: JsonAdapter<RenriVia.Node.Type> = moshi.adapter(RenriVia.Node.Type::class.java,
            emptySet(), "type")

    /**
     * One adapter serves both building and base. The "buildingId" argument is only the property
     * name passed to Moshi.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "buildingId")

    /**
     * Non-null here, unlike the lift adapter, so relations must be present for every node,
     * although an empty array is accepted.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "relations")

    private val locationCoordinate2DAdapter: JsonAdapter<LocationCoordinate2D> =
            moshi.adapter(LocationCoordinate2D::class.java, emptySet(), "point")

    /**
     * Capacity 36 fits the 35 characters of "GeneratedJsonAdapter(RenriVia.Node)".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RenriVia.Node").append(')') }

    override fun fromJson(reader: JsonReader): RenriVia.Node {
        var id: String? = null
        var localizedNames: LocalizedNames? = null
        var amenities: List<RenriVia.Amenity>? = null
        var shops: List<RenriVia.Shop>? = null
        var type: RenriVia.Node.Type? = null
        var buildingId: String? = null
        var baseId: String? = null
        var relations: List<String>? = null
        var point: LocationCoordinate2D? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null required value, such as "point": null, throws unexpectedNull
                // at the moment that key is read, before the rest of the object is consumed.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "slopes_id", reader)
                1 -> localizedNames = localizedNamesAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("localizedNames", "localized_names", reader)
                2 -> amenities = listOfAmenityAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("amenities", "amenities", reader)
                3 -> shops = listOfShopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shops",
                        "shops", reader)
                4 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                // The two ids tolerate null or absence, and a repeated key overwrites the earlier
                // value.
                5 -> buildingId = nullableStringAdapter.fromJson(reader)
                6 -> baseId = nullableStringAdapter.fromJson(reader)
                7 -> relations = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("relations", "relations", reader)
                8 -> point = locationCoordinate2DAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("point", "point", reader)
                -1 -> {
                    // Keys outside options are skipped together with their values, nested objects
                    // included, so unrecognised data does not stop the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; required-key checks run only after this, because a key may
        // appear anywhere in the object.
        reader.endObject()
        // Arguments are checked in order, so with both slopes_id and point missing, the error
        // reports id.
        return RenriVia.Node(
                id = id ?: throw Util.missingProperty("id", "slopes_id", reader),
                localizedNames = localizedNames ?: throw Util.missingProperty("localizedNames",
                        "localized_names", reader),
                amenities = amenities ?: throw Util.missingProperty("amenities", "amenities",
                        reader),
                shops = shops ?: throw Util.missingProperty("shops", "shops", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                buildingId = buildingId,
                baseId = baseId,
                relations = relations ?: throw Util.missingProperty("relations", "relations",
                        reader),
                point = point ?: throw Util.missingProperty("point", "point", reader)
        )
    }

    /**
     * Null input throws rather than producing JSON null; nullable values need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RenriVia.Node?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slopes_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("localized_names")
        localizedNamesAdapter.toJson(writer, value_.localizedNames)
        writer.name("amenities")
        listOfAmenityAdapter.toJson(writer, value_.amenities)
        writer.name("shops")
        listOfShopAdapter.toJson(writer, value_.shops)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("building")
        // A null buildingId or baseId is either written as null or omitted, depending on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.buildingId)
        writer.name("base")
        nullableStringAdapter.toJson(writer, value_.baseId)
        writer.name("relations")
        listOfStringAdapter.toJson(writer, value_.relations)
        writer.name("point")
        locationCoordinate2DAdapter.toJson(writer, value_.point)
        writer.endObject()
    }
}
