/*
 * Maps a PaperTrailMapFileInfo to a JSON object with the keys original_url, filename and
 * storage_size, and back again; all three keys are required with non-null values. Values are read
 * in any key order into nullable locals, and unknown keys are skipped. The object is built only
 * after endObject succeeds, and toJson writes the keys in option-table order.
 */
package com.zalmetix.slopes.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [PaperTrailMapFileInfo].
 */
class PaperTrailMapFileInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PaperTrailMapFileInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "original_url",
        "filename",
        "storage_size"
    )

    /**
     * One adapter serves both String properties, original_url and filename.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "originalUrl")

    /**
     * storage_size goes through the primitive long adapter, so the reader rejects a fractional
     * value such as 1.5 or one beyond the Long range.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "storageSize")

    /**
     * A duplicate key overwrites the earlier value. A missing key throws missingProperty after
     * endObject; for example, {"filename":"a","storage_size":3} fails on originalUrl.
     */
    override fun fromJson(reader: JsonReader): PaperTrailMapFileInfo {
        var originalUrl: String? = null
        var filename: String? = null
        var storageSize: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> originalUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalUrl", "original_url", reader)
                1 -> filename = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filename", "filename", reader)
                2 -> storageSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storageSize", "storage_size", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PaperTrailMapFileInfo(
            originalUrl = originalUrl ?: throw Util.missingProperty("originalUrl", "original_url", reader),
            filename = filename ?: throw Util.missingProperty("filename", "filename", reader),
            storageSize = storageSize ?: throw Util.missingProperty("storageSize", "storage_size", reader)
        )
    }

    /**
     * All three keys are always written. Callers that need null output must wrap this adapter with
     * nullSafe(), because a null value throws here.
     */
    override fun toJson(writer: JsonWriter, value: PaperTrailMapFileInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("original_url")
        stringAdapter.toJson(writer, value.originalUrl)
        writer.name("filename")
        stringAdapter.toJson(writer, value.filename)
        writer.name("storage_size")
        longAdapter.toJson(writer, value.storageSize)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(PaperTrailMapFileInfo)") }
}
