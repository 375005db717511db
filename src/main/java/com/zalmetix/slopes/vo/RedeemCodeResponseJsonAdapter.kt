/*
 * Converts RedeemCodeResponse to and from JSON, mapping the key data to code and links to link
 * through adapters that the Moshi instance supplies for Code and Link. While parsing, mask0 tracks
 * whether links appeared. If it did, the primary constructor is used; otherwise the reflective
 * default-argument constructor gives link its default of null. That reflective constructor is
 * looked up once and kept in cachedConstructor.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RedeemCodeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RedeemCodeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "links")

    private val codeAdapter: JsonAdapter<Code> = moshi.adapter(Code::class.java, emptySet(),
        "code")

    /**
     * Typed as nullable, so an explicit JSON null for links is returned as null rather than
     * rejected.
     */
    private val linkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
        "link")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RedeemCodeResponse").append(')')
    }

    @Volatile
    private var cachedConstructor: Constructor<RedeemCodeResponse>? = null

    override fun fromJson(reader: JsonReader): RedeemCodeResponse {
        var code: Code? = null
        var link: Link? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // data is required: a JSON null throws here, and an absent key throws
                // missingProperty after the loop.
                0 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "data",
                        reader)

                1 -> {
                    link = linkAdapter.fromJson(reader)
                    // Clears bit 1, which is link's parameter position, even when the value read
                    // is null.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, input with only data leaves mask0 at -1, so the else branch runs and link
        // takes its default.
        return if (mask0 == 0xfffffffd.toInt()) {
            RedeemCodeResponse(
                code = code ?: throw Util.missingProperty("code", "data", reader),
                link = link
            )
        } else {
            // The constructor is looked up once; its parameters are Code, Link, the int mask and
            // the marker, matching Kotlin's default-argument constructor.
            val localConstructor: Constructor<RedeemCodeResponse> = this.cachedConstructor
                ?: RedeemCodeResponse::class.java.getDeclaredConstructor(Code::class.java, Link::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            localConstructor.newInstance(
                code ?: throw Util.missingProperty("code", "data", reader),
                link,
                mask0,
                null)
        }
    }

    /**
     * Always writes both keys, and passes a null link to linkAdapter.
     */
    override fun toJson(writer: JsonWriter, value_: RedeemCodeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        codeAdapter.toJson(writer, value_.code)
        writer.name("links")
        linkAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
