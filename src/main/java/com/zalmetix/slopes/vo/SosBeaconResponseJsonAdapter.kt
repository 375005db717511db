/*
 * Converts SosBeaconResponse to and from a JSON object with keys poll_url and code. When reading,
 * it collects both values and builds a bit mask of which defaulted parameters appeared. The mask
 * decides between the plain constructor and a reflectively found defaults constructor, which is
 * cached in constructorRef after the first lookup. When writing, it emits both keys, poll_url
 * first.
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

class SosBeaconResponseJsonAdapter(
    moshi: Moshi,
) : r_2<SosBeaconResponse?>() {
    private val options: a_2 = a_2.l("poll_url", "code")

    private val nullableStringAdapter: r_2<String?>
    private val stringAdapter: r_2<String?>

    /**
     * Volatile so that a lookup made on one thread is visible to other threads; racing threads may
     * each do the lookup, and the last write stands.
     */
    @Volatile
    private var constructorRef: Constructor<SosBeaconResponse>? = null

    init {
        val emptySet = emptySet<Annotation>()
        this.stringAdapter = r_2.of(moshi.adapter(String::class.java, emptySet, "pollUrl"))
        this.nullableStringAdapter = r_2.of(moshi.adapter(String::class.java, emptySet, "code"))
    }

    override fun b(reader: JsonReader): SosBeaconResponse? {
        reader.beginObject()
        var pollUrl: String? = null
        var code: String? = null
        // All bits are set, so every defaulted parameter counts as absent until its key is seen;
        // code owns bit value 2 because it is the second constructor parameter.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // pollUrl is required: an explicit JSON null throws what e_2.m builds right
                    // away, and a missing key throws what e_2.g builds after the loop.
                    pollUrl = stringAdapter.b(reader)
                        ?: throw e_2.m("pollUrl", "poll_url", reader)
                }
                1 -> {
                    code = nullableStringAdapter.b(reader)
                    // Cleared even when the value is an explicit null, so that null is passed
                    // through as given: -1 with bit value 2 cleared is -3.
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        if (mask == -3) {
            return SosBeaconResponse(
                pollUrl ?: throw e_2.g("pollUrl", "poll_url", reader),
                code
            )
        } else {
            // Absent defaulted properties go through the synthetic default-arguments constructor
            val localConstructor = constructorRef ?: SosBeaconResponse::class.java
                .getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, e_2.c)
                .also {
                    constructorRef = it
                }
            val localConstructor2 = localConstructor
            // If code never appeared, the mask stays -1; its bit value 2 tells this constructor to
            // use code's declared default instead of the null passed in.
            val instance = localConstructor2.newInstance(
                pollUrl ?: throw e_2.g("pollUrl", "poll_url", reader),
                code,
                mask,
                null
            )
            return instance
        }
    }

    override fun f(writer: JsonWriter, sosBeaconResponse: SosBeaconResponse?) {
        if (sosBeaconResponse == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("poll_url")
        stringAdapter.f(writer, sosBeaconResponse.pollUrl)
        writer.name("code")
        nullableStringAdapter.f(writer, sosBeaconResponse.code)
        writer.endObject()
    }

    override fun toString(): String {
        return b_2.i(39, "GeneratedJsonAdapter(SosBeaconResponse)")
    }
}
