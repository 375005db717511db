/*
 * Reads and writes an InProgressPassActivation as a JSON object keyed unusedPass, start and
 * zone_id, with each value handled by an adapter fetched from Moshi at construction. fromJson
 * collects the three values in any key order. It rejects an explicit null as soon as it is read,
 * but rejects a missing key only after the whole object has been consumed. toJson writes all three
 * keys in table order.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.vo.UnusedPass
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

/**
 * JSON adapter for [InProgressPassActivation].
 *
 * All fields are required.
 */
class InProgressPassActivationJsonAdapter(moshi: Moshi) : JsonAdapter<InProgressPassActivation>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "unusedPass",
        "start",
        "zone_id"
    )

    private val unusedPassAdapter: JsonAdapter<UnusedPass> =
        moshi.adapter(UnusedPass::class.java, emptySet(), "unusedPass")

    private val startAdapter: JsonAdapter<Instant> =
        moshi.adapter(Instant::class.java, emptySet(), "start")

    private val zoneIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "zoneId")

    /**
     * Nulls are caught in two places. An explicit JSON null throws unexpectedNull as soon as its
     * key is read, while a key that never appears throws missingProperty when the constructor
     * arguments are checked, in argument order. For example, an object holding only start and
     * zone_id fails on unusedPass.
     */
    override fun fromJson(reader: JsonReader): InProgressPassActivation {
        var unusedPass: UnusedPass? = null
        var start: Instant? = null
        var zoneId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> unusedPass = unusedPassAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unusedPass", "unusedPass", reader)
                1 -> start = startAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start", reader)
                2 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zone_id", reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and its value are
                    // both skipped here, which lets unknown keys pass without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return InProgressPassActivation(
            unusedPass = unusedPass ?: throw Util.missingProperty("unusedPass", "unusedPass", reader),
            start = start ?: throw Util.missingProperty("start", "start", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zone_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InProgressPassActivation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unusedPass")
        unusedPassAdapter.toJson(writer, value.unusedPass)
        writer.name("start")
        startAdapter.toJson(writer, value.start)
        writer.name("zone_id")
        zoneIdAdapter.toJson(writer, value.zoneId)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(InProgressPassActivation)") }
}
