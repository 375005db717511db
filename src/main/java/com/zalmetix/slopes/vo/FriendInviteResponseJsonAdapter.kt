/*
 * Reads and writes FriendInviteResponse as a JSON object with data and links keys. data is
 * required: a JSON null for it throws inside the loop, and a missing data key throws after the
 * object ends. links is optional and is the only key tracked in the mask; when it is missing, the
 * cached default-arguments constructor fills in its default. toJson writes both keys in a fixed
 * order.
 */
package com.zalmetix.slopes.vo

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ta.Util

class FriendInviteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FriendInviteResponse>() {
    private val options = Options.of(
        "data",
        "links",
    )

    /**
     * data uses a non-null adapter type because the property is required, while link's adapter
     * type is nullable.
     */
    private val dataAdapter = moshi.adapter<OnlineFriend>(OnlineFriend::class.java, setOf(), "data")

    private val linkAdapter = moshi.adapter<Link?>(Link::class.java, setOf(), "link")

    /**
     * Caches the reflective constructor after the first input that lacks links.
     */
    @Volatile
    private var constructorRef: Constructor<FriendInviteResponse>? = null

    override fun toString() = "GeneratedJsonAdapter(FriendInviteResponse)"

    override fun fromJson(reader: JsonReader): FriendInviteResponse {
        reader.beginObject()

        var data: OnlineFriend? = null
        var link: Link? = null

        // A cleared bit marks a property read from JSON; set bits make the constructor use its default
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // data never clears a mask bit because it has no default. The 1 bit therefore
                    // stays set, and only the 2 bit decides which branch runs below.
                    data = dataAdapter.fromJson(reader) ?: throw Util.m(
                        "data_",
                        "data",
                        reader
                    )
                }

                1 -> {
                    link = linkAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Example: input holding only data leaves the mask at -1, not 0xfffffffd, so the
        // reflective path runs and supplies link's default.
        if (mask0 == 0xfffffffd.toInt()) {
            return FriendInviteResponse(
                data = data ?: throw Util.g(
                    "data_",
                    "data",
                    reader
                ),
                link = link,
            )
        } else {
            // The parameter list is OnlineFriend, Link, the Int mask, and a trailing Util.c
            // parameter passed as null; it must match FriendInviteResponse's declared properties.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FriendInviteResponse> = this.constructorRef
                ?: FriendInviteResponse::class.java.getDeclaredConstructor(
                    OnlineFriend::class.java,
                    Link::class.java,
                    Int::class.javaPrimitiveType,
                    Util.c
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                data ?: throw Util.g(
                    "data_",
                    "data",
                    reader
                ),
                link,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FriendInviteResponse?) {
        // Null values are rejected; nullSafe() is the way to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // data is written first and links second, with a null link handed to linkAdapter as is.
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value?.data)
        writer.name("links")
        linkAdapter.toJson(writer, value?.link)
        writer.endObject()
    }
}
