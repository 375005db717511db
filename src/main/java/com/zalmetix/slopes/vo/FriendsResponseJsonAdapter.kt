/*
 * Reads and writes FriendsResponse, whose only key is friends. The property is non-null but has a
 * default. When the key is absent, its mask bit stays set and the cached default-arguments
 * constructor supplies the default. An explicit JSON null throws via Util.m inside the loop.
 * toJson writes the list under the same key.
 */
package com.zalmetix.slopes.vo

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ta.Util

class FriendsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FriendsResponse>() {
    private val options = Options.of(
        "friends",
    )

    /**
     * The adapter type is nullable so that a JSON null can be detected and rejected explicitly,
     * rather than stored.
     */
    private val friendsAdapter = moshi.adapter<List<OnlineFriend>?>(
        ra.Types.f(List::class.java, OnlineFriend::class.java),
        setOf(),
        "friends"
    )

    /**
     * Caches the reflective constructor after the first input without a friends key.
     */
    @Volatile
    private var constructorRef: Constructor<FriendsResponse>? = null

    override fun toString() = "GeneratedJsonAdapter(FriendsResponse)"

    override fun fromJson(reader: JsonReader): FriendsResponse {
        reader.beginObject()

        var friends: List<OnlineFriend>? = null

        // A cleared bit marks a property read from JSON; set bits make the constructor use its default
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws here before the bit is cleared, so a cleared bit always
                    // means a non-null list was read.
                    friends = friendsAdapter.fromJson(reader) ?: throw Util.m(
                        "friends",
                        "friends",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // Example: {} leaves the mask at -1, so the reflective path builds the instance with
        // friends' default. Only when the key was read does the mask equal 0xfffffffe, and the
        // cast below is then safe from null.
        if (mask0 == 0xfffffffe.toInt()) {
            return FriendsResponse(
                friends = friends as List<OnlineFriend>,
            )
        } else {
            // The parameter list is List, the Int mask, and a trailing Util.c parameter passed as
            // null; it must match the one property of FriendsResponse.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FriendsResponse> = this.constructorRef
                ?: FriendsResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.c
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(friends, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FriendsResponse?) {
        // Null values are rejected; nullSafe() is the way to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("friends")
        // The list is written even when it is the empty default.
        friendsAdapter.toJson(writer, value?.friends)
        writer.endObject()
    }
}
