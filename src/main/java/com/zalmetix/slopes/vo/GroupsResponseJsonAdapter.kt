/*
 * Reads and writes GroupsResponse as a JSON object with one "member_of" list. The list and each
 * Group in it go through a list adapter built from the Moshi instance.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GroupsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GroupsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("member_of")
    private val membershipsAdapter: JsonAdapter<List<Group>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, Group::class.java),
                    emptySet(), "memberships")

    override fun fromJson(reader: JsonReader): GroupsResponse {
        reader.beginObject()

        var _memberships: List<Group>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here: a missing key and an explicit null both leave
                // memberships null, and a repeated key keeps the last value.
                0 -> _memberships = membershipsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GroupsResponse(
                memberships = _memberships)
    }

    /**
     * A null GroupsResponse throws. A null list is still written under "member_of", and whether
     * that pair appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: GroupsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("member_of")
        membershipsAdapter.toJson(writer, value.memberships)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(GroupsResponse)")
    }
}
