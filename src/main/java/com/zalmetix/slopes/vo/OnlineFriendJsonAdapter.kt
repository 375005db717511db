/*
 * Converts OnlineFriend objects to and from JSON objects with the keys id, name, shortName,
 * avatar_url, has_premium, source and event_ids. fromJson reads the keys in any order into local
 * variables. It also keeps a bitmask of which defaulted constructor parameters were supplied. It
 * then builds the object through the plain constructor, or through a reflectively found
 * constructor that takes the mask when some were absent. id, name and has_premium are required and
 * non-null; source and event_ids may be absent but not null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OnlineFriendJsonAdapter(moshi: Moshi) : JsonAdapter<OnlineFriend>() {
    /**
     * Reflective constructor looked up on the first read that lacks a defaulted field, then
     * reused; concurrent first calls may each look it up, and whichever is stored last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<OnlineFriend>? = null

    /**
     * selectName returns a key's position in this list, so the order here fixes the branch numbers
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "shortName", "avatar_url",
            "has_premium", "source", "event_ids")

    /**
     * Used for every non-null String property: id, name and source.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * Nullable String adapter, shared by shortName and avatarUrl.
     */
    private val shortNameAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "shortName")

    private val hasPremiumAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "hasPremium")

    private val eventIdsAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "eventIds")

    override fun toString(): String = "GeneratedJsonAdapter(OnlineFriend)"

    override fun fromJson(reader: JsonReader): OnlineFriend {
        var id: String? = null
        var name: String? = null
        var shortName: String? = null
        var avatarUrl: String? = null
        var hasPremium: Boolean? = null
        var source: String? = null
        var eventIds: List<String>? = null
        // Starts with all bits set, and each defaulted parameter clears the bit at its constructor
        // position (shortName 2, avatarUrl 3, source 5, eventIds 6). With all four read, the mask
        // is -1 minus 4+8+32+64, which is -109.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped with their values; a repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-null property fails here, while an absent key is
                // caught after the loop by missingProperty.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> {
                    // shortName accepts null, yet its bit is still cleared, so an explicit null
                    // counts as supplied and the default is not used.
                    shortName = shortNameAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    avatarUrl = shortNameAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> hasPremium = hasPremiumAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("hasPremium", "has_premium", reader)
                5 -> {
                    source = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                            "source", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    eventIds = eventIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventIds",
                            "event_ids", reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // -109 means every parameter with a default value was present in the JSON
        return if (mask0 == -109) {
            // The casts hold because mask -109 means the source and eventIds branches ran, and
            // both of them reject null.
            OnlineFriend(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    shortName = shortName,
                    avatarUrl = avatarUrl,
                    hasPremium = hasPremium ?: throw Util.missingProperty("hasPremium", "has_premium", reader),
                    source = source as String,
                    eventIds = eventIds as List<String>
            )
        } else {
            // At least one defaulted key was absent. The still-set bits in mask0 tell Kotlin's
            // synthetic default constructor which parameters get their declared defaults, and the
            // trailing marker parameter is passed as null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                    (this.constructorRef ?:
                                                                    OnlineFriend::class.java.getDeclaredConstructor(String::class.java,
                                                                            String::class.java,
                                                                            String::class.java,
                                                                            String::class.java,
                                                                            Boolean::class.java,
                                                                            String::class.java,
                                                                            List::class.java,
                                                                            Int::class.javaPrimitiveType,
                                                                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                                                        this.constructorRef = it }
                                                    )
            localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    shortName,
                    avatarUrl,
                    hasPremium ?: throw Util.missingProperty("hasPremium", "has_premium",
                            reader),
                    source,
                    eventIds,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes all seven keys in a fixed order; a null value throws unless the adapter is wrapped
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: OnlineFriend?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        idAdapter.toJson(writer, value.name)
        writer.name("shortName")
        shortNameAdapter.toJson(writer, value.shortName)
        writer.name("avatar_url")
        shortNameAdapter.toJson(writer, value.avatarUrl)
        writer.name("has_premium")
        hasPremiumAdapter.toJson(writer, value.hasPremium)
        writer.name("source")
        idAdapter.toJson(writer, value.source)
        writer.name("event_ids")
        eventIdsAdapter.toJson(writer, value.eventIds)
        writer.endObject()
    }
}
