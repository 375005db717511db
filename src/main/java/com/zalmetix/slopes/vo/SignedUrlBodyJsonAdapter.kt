/*
 * Reads and writes SignedUrlBody, whose single property has a default, so fromJson has to track
 * whether the key was seen. A bitmask starts with every bit set and loses bit 0 when signed_url is
 * read. If that bit ends cleared, the primary constructor is called directly. Otherwise a cached
 * reflective constructor receives the mask, so the declared default is used.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SignedUrlBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SignedUrlBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("signed_url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "signedUrl",
        )

    /**
     * Looked up on first need and then reused. It is volatile so other threads see it, and a race
     * at worst repeats the lookup with the same result.
     */
    @Volatile
    private var constructorRef: Constructor<SignedUrlBody>? = null

    override fun fromJson(reader: JsonReader): SignedUrlBody {
        var signedUrl: String? = null
        // Bit i still set after the loop means parameter i was not read and should take its
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    signedUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "signedUrl",
                                "signed_url",
                                reader,
                            )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, which is the state after signed_url was read. An
        // empty object leaves the mask at -1 and takes the reflective path.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are provided, evaluate the constructor directly.
            return SignedUrlBody(
                signedUrl = signedUrl as String,
            )
        }
        // Reflectively invoke the synthetic defaults constructor (includes all parameters)
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<SignedUrlBody> =
            this.constructorRef ?: SignedUrlBody::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter. With bit 0 set, Kotlin substitutes the
        // declared default for signedUrl.
        return localConstructor.newInstance(
            signedUrl,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SignedUrlBody?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("signed_url")
        stringAdapter.toJson(writer, value_.signedUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("SignedUrlBody").append(')') }
}
