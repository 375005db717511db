/*
 * Converts SosStatusResponse to and from a one-key JSON object, stored. When reading, a mask
 * records whether stored appeared. If it did, the plain constructor receives the value; otherwise
 * a reflectively found defaults constructor, cached in constructorRef, builds the object. When
 * writing, it always emits the stored key.
 */
package com.zalmetix.slopes.vo

import com.mapbox.common.b_2
import java.lang.reflect.Constructor
import q8.a_2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.r_2
import com.squareup.moshi.JsonReader
import ta.e_2

class SosStatusResponseJsonAdapter(
    moshi: Moshi,
) : r_2<SosStatusResponse?>() {
    private val options: a_2 = a_2.l("stored")

    private val booleanAdapter: r_2<Boolean>

    @Volatile
    private var constructorRef: Constructor<SosStatusResponse>? = null

    init {
        val emptySet = emptySet<Annotation>()
        this.booleanAdapter = r_2.of(moshi.adapter(Boolean::class.javaPrimitiveType, emptySet, "stored"))
    }

    override fun b(reader: JsonReader): SosStatusResponse? {
        // Placeholder used when the key is absent; in that case the mask keeps bit 0 set, and the
        // defaults constructor ignores this false and supplies stored's declared default.
        var stored = false
        reader.beginObject()
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for stored throws here, unlike a missing key, which
                    // falls back to the default.
                    val storedStored = booleanAdapter.b(reader)
                        ?: throw e_2.m("stored", "stored", reader)
                    stored = storedStored
                    // Assigned directly rather than and-ed because stored is the only defaulted
                    // parameter: -1 with bit 0 cleared is -2.
                    mask = -2
                }
            }
        }
        reader.endObject()
        if (mask == -2) {
            return SosStatusResponse(stored)
        } else {
            // Absent defaulted properties go through the synthetic default-arguments constructor
            val localConstructor = constructorRef ?: SosStatusResponse::class.java
                .getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, e_2.c)
                .also {
                    constructorRef = it
                }
            val localConstructor2 = localConstructor
            val instance = localConstructor2.newInstance(stored, mask, null)
            return instance
        }
    }

    override fun f(writer: JsonWriter, sOSStatusResponse: SosStatusResponse?) {
        if (sOSStatusResponse == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stored")
        booleanAdapter.f(writer, sOSStatusResponse.stored)
        writer.endObject()
    }

    override fun toString(): String {
        return b_2.i(39, "GeneratedJsonAdapter(SosStatusResponse)")
    }
}
