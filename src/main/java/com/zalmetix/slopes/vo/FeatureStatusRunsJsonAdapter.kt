/*
 * Reads and writes FeatureStatusRuns as a JSON object with open, total, breakdown and last_change.
 * The first three are required and are rejected when null or absent, while last_change may be null
 * or missing. Values are collected into local nullables in one pass, and the result is built after
 * endObject.
 */
package com.zalmetix.slopes.vo

import collections.Annotations
import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.Types
import util.JsonUtil

class FeatureStatusRunsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeatureStatusRuns>() {
    /**
     * Index order here must match the when branches in fromJson: open is 0, total 1, breakdown 2
     * and last_change 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("open", "total", "breakdown",
        "last_change")


    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        Annotations.EMPTY, "open")


    /**
     * The type is a Map of String to boxed Double. The EmptyArrayAsMap qualifier makes Moshi look
     * up an adapter registered for that annotation instead of its plain map adapter, so the Moshi
     * instance must be able to supply one or construction fails.
     */
    private val breakdownAdapter: JsonAdapter<Map<String, Double>> = moshi.adapter(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, Double::class.javaObjectType),
        setOf(
        EmptyArrayAsMap()
    ), "breakdown")


    private val statusChangeAdapter: JsonAdapter<StatusChange> = moshi.adapter(StatusChange::class.java,
        Annotations.EMPTY, "lastChange")


    override fun fromJson(reader: JsonReader): FeatureStatusRuns {
        var open: Int? = null
        var total: Int? = null
        var breakdown: Map<String, Double>? = null
        var lastChange: StatusChange? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> open = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "open_", "open", reader)
                1 -> total = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "total", "total", reader)
                2 -> breakdown = breakdownAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "breakdown", "breakdown", reader)
                3 -> lastChange = statusChangeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-property checks run in argument order, so an object lacking both open and
        // breakdown reports open.
        return FeatureStatusRuns(
            open = open ?: throw JsonUtil.missingProperty("open_", "open", reader),
            total = total ?: throw JsonUtil.missingProperty("total", "total", reader),
            breakdown = breakdown ?: throw JsonUtil.missingProperty("breakdown", "breakdown", reader),
            lastChange = lastChange
        )
    }

    override fun toJson(writer: JsonWriter, value_: FeatureStatusRuns?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("open")
        this.intAdapter.toJson(writer, value_.open)
        writer.name("total")
        this.intAdapter.toJson(writer, value_.total)
        writer.name("breakdown")
        // Writing goes through the same qualified adapter used for reading, so both directions
        // share its handling of the map.
        this.breakdownAdapter.toJson(writer, value_.breakdown)
        writer.name("last_change")
        this.statusChangeAdapter.toJson(writer, value_.lastChange)
        writer.endObject()
    }

    override fun toString(): String = b_2.i(39,
        "GeneratedJsonAdapter(FeatureStatusRuns)")
}
