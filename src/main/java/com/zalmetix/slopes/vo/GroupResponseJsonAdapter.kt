/*
 * Converts GroupResponse to and from a JSON object whose "data" member holds the group and whose
 * "links" member holds the link. Each member is handed to an adapter obtained from the Moshi
 * instance. Reading fills locals as names are matched, then builds the result. When "links" was
 * read it calls the constructor directly; otherwise it uses a reflected constructor that is kept
 * in constructorCache.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GroupResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "links")
    private val groupAdapter: JsonAdapter<Group> = moshi.adapter(Group::class.java, emptySet(), "group")
    private val linkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(), "link")

    override fun fromJson(reader: JsonReader): GroupResponse {
        reader.beginObject()

        var _group: Group? = null
        var _link: Link? = null
        // Every bit starts set, and reading "links" clears bit 1 (value 2), so -1 and -3 are the
        // only values this can hold.
        var mask0 = -1
        while (reader.hasNext()) {
            // The index follows the order in options: 0 is "data" and 1 is "links". Any other name
            // returns -1, and its name and value are skipped. A repeated name keeps its last
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    _group = groupAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("group", "data", reader)
                }
                1 -> {
                    _link = linkAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // link is passed on as null instead of falling back to the default.
                    mask0 = mask0 and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -3) {
            return GroupResponse(
                    group = _group ?: throw Util.missingProperty("group", "data", reader),
                    link = _link)
        } else {
            // "links" was absent: the synthetic constructor applies the default value for link.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GroupResponse> = this.constructorCache ?: GroupResponse::class.java.getDeclaredConstructor(Group::class.java, Link::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            return localConstructor.newInstance(
                    _group ?: throw Util.missingProperty("group", "data", reader),
                    _link,
                    mask0,
                    null)
        }
    }

    /**
     * Volatile so that a constructor found by one thread is seen by others. Two first calls may
     * each look it up, and either result is kept.
     */
    @Volatile
    private var constructorCache: Constructor<GroupResponse>? = null

    override fun toJson(writer: JsonWriter, value: GroupResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        groupAdapter.toJson(writer, value.group)
        writer.name("links")
        linkAdapter.toJson(writer, value.link)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(GroupResponse)")
    }
}
