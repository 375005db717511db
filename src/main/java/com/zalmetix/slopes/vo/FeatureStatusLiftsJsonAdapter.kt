/*
 * Reads and writes FeatureStatusLifts as a JSON object with open, total and last_change. open and
 * total are required, and last_change may be null or absent. One int adapter serves both counts.
 * Missing required keys are reported only after the whole object has been read.
 */
package com.zalmetix.slopes.vo

import collections.Annotations
import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import util.JsonUtil

class FeatureStatusLiftsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeatureStatusLifts>() {
    private val options: JsonReader.Options = JsonReader.Options.of("open", "total", "last_change")


    /**
     * Shared by both open and total, which are read and written through this one instance.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        Annotations.EMPTY, "open")


    private val statusChangeAdapter: JsonAdapter<StatusChange> = moshi.adapter(StatusChange::class.java,
        Annotations.EMPTY, "lastChange")


    override fun fromJson(reader: JsonReader): FeatureStatusLifts {
        var open: Int? = null
        var total: Int? = null
        var lastChange: StatusChange? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> open = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "open_", "open", reader)
                1 -> total = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "total", "total", reader)
                // Unlike open and total, last_change has no null check. A JSON null and an absent
                // key both leave lastChange null, which the constructor accepts.
                2 -> lastChange = statusChangeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent required key throws missingProperty here. For example, {"total": 5} fails on
        // open even though total was read.
        return FeatureStatusLifts(
            open = open ?: throw JsonUtil.missingProperty("open_", "open", reader),
            total = total ?: throw JsonUtil.missingProperty("total", "total", reader),
            lastChange = lastChange
        )
    }

    override fun toJson(writer: JsonWriter, value_: FeatureStatusLifts?) {
        // Only a null FeatureStatusLifts itself is rejected, so callers holding a possibly null
        // value must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("open")
        this.intAdapter.toJson(writer, value_.open)
        writer.name("total")
        this.intAdapter.toJson(writer, value_.total)
        writer.name("last_change")
        this.statusChangeAdapter.toJson(writer, value_.lastChange)
        writer.endObject()
    }

    override fun toString(): String = b_2.i(40,
        "GeneratedJsonAdapter(FeatureStatusLifts)")
}
