/*
 * Converts lift records between RenriVia.LiftStructure and JSON objects using Moshi. The
 * constructor asks the Moshi instance for one delegate adapter per value type, and both directions
 * pass each field through the matching delegate. fromJson collects the keys into local nullable
 * variables in any order and builds the object only after the closing brace, so an absent required
 * key fails at that last step. toJson writes the ten keys in the same order as options.
 */
package com.zalmetix.slopes.db.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.LocalizedNames
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes RenriVia.LiftStructure as a JSON object keyed by the snake_case and
 * "aerialway:" names, not the Kotlin property names.
 */
class RenriVia_LiftStructureJsonAdapter(moshi: Moshi) : JsonAdapter<RenriVia.LiftStructure>() {
    /**
     * selectName returns the position of the matched name, so the branch numbers in fromJson
     * depend on this order, and inserting a name shifts every branch after it. Keys are matched
     * exactly as written, so "aerialway:oneway" must include the colon.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slopes_id", "name",
            "localized_names", "capacity", "type", "aerialway:oneway", "aerialway:heating",
            "aerialway:bubble", "relations", "line_string")

    /**
     * Shared by id, name and aerialway:oneway. The trailing string is a property name handed to
     * Moshi, not a JSON key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Nullable because localized_names is optional for lifts, unlike in the Node adapter.
     */
    private val nullableLocalizedNamesAdapter: JsonAdapter<LocalizedNames?> =
            moshi.adapter(LocalizedNames::class.java, emptySet(), "localizedNames")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "capacity")

    private val liftTypeAdapter: JsonAdapter<DifficultyModel.LiftType> =
            moshi.adapter(DifficultyModel.LiftType::class.java, emptySet(), "type")

    /**
     * Has the same String type as stringAdapter. The difference is only that fromJson keeps the
     * null it returns instead of throwing, which is what makes heating and bubble optional.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "aerialWayHeating")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "relations")

    /**
     * Only null is rejected for lineString, so an empty array is accepted as a lift with no
     * coordinates.
     */
    private val listOfLocationCoordinate2DAdapter: JsonAdapter<List<LocationCoordinate2D>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    LocationCoordinate2D::class.java), emptySet(), "lineString")

    /**
     * Capacity 45 fits the 44 characters of the resulting string (21 + 22 + 1).
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RenriVia.LiftStructure").append(')') }

    /**
     * If a key appears twice, the later value wins, because each branch simply reassigns its
     * variable.
     */
    override fun fromJson(reader: JsonReader): RenriVia.LiftStructure {
        var id: String? = null
        var name: String? = null
        var localizedNames: LocalizedNames? = null
        var capacity: Int? = null
        var type: DifficultyModel.LiftType? = null
        var aerialWayOneWay: String? = null
        var aerialWayHeating: String? = null
        var aerialWayBubble: String? = null
        var relations: List<String>? = null
        var lineString: List<LocationCoordinate2D>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key that is present with a JSON null, such as "slopes_id": null,
                // fails right here, with both the Kotlin property and the JSON key named in the
                // error.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "slopes_id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_name",
                        "name", reader)
                // For optional keys, a JSON null and an absent key end the same way: the variable
                // stays null.
                2 -> localizedNames = nullableLocalizedNamesAdapter.fromJson(reader)
                3 -> capacity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("capacity",
                        "capacity", reader)
                4 -> type = liftTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                5 -> aerialWayOneWay = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("aerialWayOneWay", "aerialway:oneway",
                                    reader)
                6 -> aerialWayHeating = nullableStringAdapter.fromJson(reader)
                7 -> aerialWayBubble = nullableStringAdapter.fromJson(reader)
                8 -> relations = nullableListOfStringAdapter.fromJson(reader)
                9 -> lineString = listOfLocationCoordinate2DAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("lineString", "line_string", reader)
                -1 -> {
                    // A result of -1 means the key is not in options. skipName then skipValue
                    // discard the whole pair, so extra keys are ignored instead of aborting the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Absence can only be judged once the whole object has been read, so the missingProperty
        // checks come after this.
        reader.endObject()
        // Arguments are evaluated top to bottom, so when several required keys are missing, the
        // error names the first of them. For example, input lacking both capacity and line_string
        // reports capacity.
        return RenriVia.LiftStructure(
                id = id ?: throw Util.missingProperty("id", "slopes_id", reader),
                _name = name ?: throw Util.missingProperty("_name", "name", reader),
                localizedNames = localizedNames,
                capacity = capacity ?: throw Util.missingProperty("capacity", "capacity", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                aerialWayOneWay = aerialWayOneWay ?: throw Util.missingProperty("aerialWayOneWay",
                        "aerialway:oneway", reader),
                aerialWayHeating = aerialWayHeating,
                aerialWayBubble = aerialWayBubble,
                relations = relations,
                lineString = lineString ?: throw Util.missingProperty("lineString", "line_string",
                        reader)
        )
    }

    /**
     * A null value is rejected rather than written as JSON null; nullable output needs the
     * nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: RenriVia.LiftStructure?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slopes_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_._name)
        writer.name("localized_names")
        nullableLocalizedNamesAdapter.toJson(writer, value_.localizedNames)
        writer.name("capacity")
        intAdapter.toJson(writer, value_.capacity)
        writer.name("type")
        liftTypeAdapter.toJson(writer, value_.type)
        writer.name("aerialway:oneway")
        stringAdapter.toJson(writer, value_.aerialWayOneWay)
        writer.name("aerialway:heating")
        // Whether a null heating value is written as a null entry or its key is dropped depends on
        // the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.aerialWayHeating)
        writer.name("aerialway:bubble")
        nullableStringAdapter.toJson(writer, value_.aerialWayBubble)
        writer.name("relations")
        nullableListOfStringAdapter.toJson(writer, value_.relations)
        writer.name("line_string")
        listOfLocationCoordinate2DAdapter.toJson(writer, value_.lineString)
        writer.endObject()
    }
}
