/*
 * Converts between JSON objects and FamilyMember values for Moshi. fromJson copies the four string
 * fields it finds and skips unknown names. It builds the member without checks, so any absent
 * field stays null, and toJson writes all four names in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FamilyMemberJsonAdapter(moshi: Moshi) : JsonAdapter<FamilyMember>() {
    private val options = JsonReader.Options.of("id", "name", "email", "avatar_url")

    /**
     * One String adapter, requested under the identifier field name, serves all four fields.
     */
    private val stringAdapter = moshi.adapter<String>((String::class.java), emptySet(), "identifier")

    override fun fromJson(reader: JsonReader): FamilyMember? {
        var identifier: String? = null
        var name: String? = null
        var email: String? = null
        var avatarUrl: String? = null

        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    identifier = stringAdapter.fromJson(reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                }
                2 -> {
                    email = stringAdapter.fromJson(reader)
                }
                3 -> {
                    avatarUrl = stringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // No field is required, so an empty object {} gives a member with all four fields null.
        return FamilyMember(
            identifier = identifier,
            name = name,
            email = email,
            avatarUrl = avatarUrl
        )
    }

    /**
     * A null value throws unless the adapter is wrapped with nullSafe(); null fields are handed to
     * the String adapter as they are.
     */
    override fun toJson(writer: JsonWriter, value: FamilyMember?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.identifier)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("avatar_url")
        stringAdapter.toJson(writer, value.avatarUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FamilyMember)"
}
