/*
 * Reads and writes ClaimPassResponse, whose JSON object carries the pass under data and an
 * optional link under links. fromJson hands each value to a Moshi adapter and records in mask0
 * whether links was read. When links was read, it builds the result directly; otherwise it calls
 * the defaults constructor, found by reflection and cached in cachedConstructor. toJson writes
 * both keys every time.
 */
package com.zalmetix.slopes.vo

import collections.Annotations
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import util.JsonUtil

class ClaimPassResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClaimPassResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "links")

    private val passAdapter: JsonAdapter<IncomingPass> = moshi.adapter(IncomingPass::class.java,
        Annotations.NONE, "pass")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, Annotations.NONE, "link")

    @Volatile
    private var cachedConstructor: Constructor<ClaimPassResponse>? = null

    override fun fromJson(reader: JsonReader): ClaimPassResponse? {
        var pass: IncomingPass? = null
        var link: Link? = null
        // Bit 1 (0x2) stands for link, the second constructor parameter. All bits start set, and
        // only reading links clears this bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pass = passAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("pass", "data",
                        reader)
                }
                1 -> {
                    link = linkAdapter.fromJson(reader)
                    // links counts as present even with a JSON null, so link is then passed as
                    // that null instead of being left to its default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd.toInt() is -3. Without links, mask0 stays -1 and bit 1 is still set, so the
        // else branch lets the constructor apply link's default of null; both paths therefore give
        // a null link when links is absent or null.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ClaimPassResponse(
                pass = pass ?: throw JsonUtil.missingProperty("pass", "data", reader),
                link = link
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily looked up)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = cachedConstructor ?: ClaimPassResponse::class.java.getDeclaredConstructor(
                IncomingPass::class.java, Link::class.java, Int::class.javaPrimitiveType!!,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                cachedConstructor = it
            }
            return localConstructor.newInstance(
                pass ?: throw JsonUtil.missingProperty("pass", "data", reader),
                link,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ClaimPassResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        passAdapter.toJson(writer, value_.pass)
        writer.name("links")
        linkAdapter.toJson(writer, value_.link)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ClaimPassResponse)"
    }
}
