/*
 * Converts between JSON objects and FamilyResponse values for Moshi, delegating each member object
 * to the FamilyMember adapter that the Moshi instance supplies. Both keys are optional, so an
 * absent key leaves its field null, and unknown keys are skipped.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FamilyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FamilyResponse>() {
    private val options = JsonReader.Options.of("owner", "members")

    private val ownerAdapter = moshi.adapter<FamilyMember?>((FamilyMember::class.java), emptySet(), "owner")

    /**
     * Built as a parameterized java.util.List of FamilyMember, which Moshi resolves to its list
     * adapter wrapping the member adapter.
     */
    private val membersAdapter = moshi.adapter<List<FamilyMember>?>(
        Types.newParameterizedType(MutableList::class.java, FamilyMember::class.java),
        emptySet(), "members"
    )

    override fun fromJson(reader: JsonReader): FamilyResponse? {
        var owner: FamilyMember? = null
        var members: List<FamilyMember>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    owner = this.ownerAdapter.fromJson(reader)
                }
                1 -> {
                    members = this.membersAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // No check follows, so {} yields a response with a null owner and null members.
        return FamilyResponse(
            owner = owner,
            members = members,
        )
    }

    /**
     * Writes owner before members; a null FamilyResponse throws unless the adapter is wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: FamilyResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("owner")
        ownerAdapter.toJson(writer, value.owner)
        writer.name("members")
        membersAdapter.toJson(writer, value.members)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FamilyResponse)"
}
