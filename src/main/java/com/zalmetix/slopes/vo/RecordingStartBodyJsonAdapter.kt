/*
 * Reads and writes RecordingStartBody as a JSON object with the single key recording_start.
 * Conversion of the Instant value is handed to whatever Instant adapter the supplied Moshi
 * instance returns, so that adapter decides the timestamp's JSON form. A missing or null
 * recording_start throws.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

class RecordingStartBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordingStartBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("recording_start")

    /**
     * The adapter is looked up once, in the constructor; if the Moshi instance has no adapter for
     * Instant, creating this adapter fails.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
        emptySet(), "recordingStart")

    /**
     * The capacity of 40 is 21 prefix characters, 18 for RecordingStartBody and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RecordingStartBody").append(')')
    }

    override fun fromJson(reader: JsonReader): RecordingStartBody {
        var recordingStart: Instant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys come back as -1 and unconsumed, hence skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> recordingStart = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordingStart",
                        "recording_start", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RecordingStartBody(
            recordingStart = recordingStart ?: throw Util.missingProperty("recordingStart",
                    "recording_start", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecordingStartBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recording_start")
        instantAdapter.toJson(writer, value_.recordingStart)
        writer.endObject()
    }
}
