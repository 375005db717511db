/*
 * Reads and writes FriendRequestResponse as a JSON object with status and friends keys. status is
 * required: a JSON null for it throws during the loop, and a missing status key throws after the
 * object ends. friends is optional and is the only bit tracked in the mask; when it is absent, the
 * default-arguments constructor, looked up once and cached, fills in its default. toJson writes
 * both keys in a fixed order.
 */
package com.zalmetix.slopes.vo

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ta.Util

class FriendRequestResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FriendRequestResponse>() {
    private val options = Options.of(
        "status",
        "friends",
    )

    /**
     * status is non-null, so its adapter type is plain String, unlike the nullable list adapter
     * below.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, setOf(), "status")

    /**
     * Builds the List<OnlineFriend> type through ra.Types.f and asks Moshi for a list adapter of
     * that type.
     */
    private val friendsAdapter = moshi.adapter<List<OnlineFriend>?>(
        ra.Types.f(List::class.java, OnlineFriend::class.java),
        setOf(),
        "friends"
    )

    /**
     * Caches the reflective constructor after the first response that lacks friends.
     */
    @Volatile
    private var constructorRef: Constructor<FriendRequestResponse>? = null

    override fun toString() = "GeneratedJsonAdapter(FriendRequestResponse)"

    override fun fromJson(reader: JsonReader): FriendRequestResponse {
        reader.beginObject()

        var status: String? = null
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
                    // status has no default, so it clears no bit. A JSON null throws here, before
                    // any later keys are read.
                    status = stringAdapter.fromJson(reader) ?: throw Util.m(
                        "status",
                        "status",
                        reader
                    )
                }

                1 -> {
                    // An explicit JSON null for friends is stored and clears the 2 bit, so the
                    // constructor receives null instead of using the default.
                    friends = friendsAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"status":"ok"} leaves the mask at -1, which is not 0xfffffffd, so the
        // reflective constructor supplies friends' default.
        if (mask0 == 0xfffffffd.toInt()) {
            return FriendRequestResponse(
                status = status ?: throw Util.g(
                    "status",
                    "status",
                    reader
                ),
                friends = friends,
            )
        } else {
            // The parameter list is String, List, the Int mask, and a trailing Util.c parameter
            // passed as null; it must match FriendRequestResponse's property order.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FriendRequestResponse> = this.constructorRef
                ?: FriendRequestResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.c
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                status ?: throw Util.g(
                    "status",
                    "status",
                    reader
                ),
                friends,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FriendRequestResponse?) {
        // Null values are rejected; nullSafe() is the way to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, status first.
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value?.status)
        writer.name("friends")
        friendsAdapter.toJson(writer, value?.friends)
        writer.endObject()
    }
}
