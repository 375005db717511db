/*
 * Reads and writes UnifiedSearchResort as a JSON object with five snake_case keys. Two field
 * adapters cover every value: a non-null String adapter for id and name, and a nullable one for
 * the three optional fields. fromJson gathers values in any key order and rejects a null or
 * missing id or name. It also records whether closed_on appeared, so it can either call the
 * constructor directly or let the reflective defaults constructor fill closedOn. toJson hands all
 * five fields to their adapters in declaration order.
 */
package com.zalmetix.slopes.vo

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ta.Util

@OptIn(ExperimentalStdlibApi::class)
class UnifiedSearchResortJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnifiedSearchResort>() {

    private val options: Options = Options.of("id", "name", "location_name", "logo_url", "closed_on")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "locationName",
    )

    override fun toString(): String {
        return com.mapbox.common.b_2.i(41, "GeneratedJsonAdapter(UnifiedSearchResort)")
    }

    override fun fromJson(
        reader: JsonReader,
    ): UnifiedSearchResort {
        reader.beginObject()
        var idValue: String? = null
        var nameValue: String? = null
        var locationNameValue: String? = null
        var logoUrlValue: String? = null
        var closedOnValue: String? = null
        // Bit 4 (value 16) stands for closedOn, the fifth constructor parameter and the only one
        // with a default; all bits start set.
        var mask = -1
        while (reader.hasNext()) {
            val selected = reader.selectName(options)
            if (selected == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            } else if (selected == 0) {
                // Both id and name throw at once on an explicit JSON null; a key that never
                // appears leaves its local null until construction, where Util.g supplies the
                // exception.
                idValue = stringAdapter.fromJson(reader)
                    ?: throw Util.m("id", "id", reader)
            } else if (selected == 1) {
                nameValue = stringAdapter.fromJson(reader)
                    ?: throw Util.m("name", "name", reader)
            } else if (selected == 2) {
                // locationName and logoUrl have no defaults, so an absent key and a JSON null both
                // end as null and the mask stays unchanged.
                locationNameValue = nullableStringAdapter.fromJson(reader)
            } else if (selected == 3) {
                logoUrlValue = nullableStringAdapter.fromJson(reader)
            } else if (selected == 4) {
                closedOnValue = nullableStringAdapter.fromJson(reader)
                mask = mask and -17
            }
        }
        reader.endObject()
        // -17 is -1 with bit 4 cleared: closed_on was read, even if its value was null, so all
        // five arguments are known.
        if (mask == -17) {
            return UnifiedSearchResort(
                id = idValue ?: throw Util.g("id", "id", reader),
                name = nameValue ?: throw Util.g("name", "name", reader),
                locationName = locationNameValue,
                logoUrl = logoUrlValue,
                closedOn = closedOnValue,
            )
        }

        // Used when closed_on is missing. The constructor receives the five values, then the mask
        // with bit 4 still set so closedOn takes its default, then null for its last parameter.
        return cachedConstructor?.newInstance(
            idValue ?: throw Util.g("id", "id", reader),
            nameValue ?: throw Util.g("name", "name", reader),
            locationNameValue,
            logoUrlValue,
            closedOnValue,
            mask,
            null
        ) ?: UnifiedSearchResort::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.java,
            Util.c
        ).also { cachedConstructor = it }.newInstance(
            idValue ?: throw Util.g("id", "id", reader),
            nameValue ?: throw Util.g("name", "name", reader),
            locationNameValue,
            logoUrlValue,
            closedOnValue,
            mask,
            null
        )
    }

    /**
     * Volatile, so a constructor stored by one thread is seen by others; threads that race here
     * may each run the lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<UnifiedSearchResort>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: UnifiedSearchResort?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // A null optional field is passed to the nullable adapter; whether it appears as a JSON
        // null depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(
            writer,
            value_.id
        )
        writer.name("name")
        stringAdapter.toJson(
            writer,
            value_.name
        )
        writer.name("location_name")
        nullableStringAdapter.toJson(
            writer,
            value_.locationName
        )
        writer.name("logo_url")
        nullableStringAdapter.toJson(
            writer,
            value_.logoUrl
        )
        writer.name("closed_on")
        nullableStringAdapter.toJson(
            writer,
            value_.closedOn
        )
        writer.endObject()
    }
}
