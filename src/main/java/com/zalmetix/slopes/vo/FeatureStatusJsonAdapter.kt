/*
 * Converts a FeatureStatus to and from a JSON object keyed status_as_of, runs and lifts, handing
 * each value to an adapter taken once from the supplied Moshi instance. fromJson gathers the three
 * values into local nullables in one pass and builds the result only after endObject. toJson
 * writes the same keys in a fixed order. All three properties are required, so null or absent
 * values fail.
 */
package com.zalmetix.slopes.vo

import collections.Annotations
import com.mapbox.common.b_2
import java.time.Instant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import util.JsonUtil

class FeatureStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeatureStatus>() {
    /**
     * The position of each name here is the index selectName returns, so reordering this list
     * without reordering the when branches in fromJson would send values to the wrong adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status_as_of", "runs", "lifts")


    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(
        Instant::class.java,
        Annotations.EMPTY, "statusAsOf")


    private val runsAdapter: JsonAdapter<FeatureStatusRuns> = moshi.adapter(
        FeatureStatusRuns::class.java,
        Annotations.EMPTY, "runs")


    private val liftsAdapter: JsonAdapter<FeatureStatusLifts> = moshi.adapter(
        FeatureStatusLifts::class.java,
        Annotations.EMPTY, "lifts")


    override fun fromJson(reader: JsonReader): FeatureStatus {
        var statusAsOf: Instant? = null
        var runs: FeatureStatusRuns? = null
        var lifts: FeatureStatusLifts? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input overwrites the earlier value. A key not in options gives
            // -1, and its name and value are skipped.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, while an absent key is
                // only caught after endObject with missingProperty.
                0 -> statusAsOf = instantAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "statusAsOf", "status_as_of", reader)
                1 -> runs = runsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "runs", "runs", reader)
                2 -> lifts = liftsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "lifts", "lifts", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FeatureStatus(
            statusAsOf = statusAsOf ?: throw JsonUtil.missingProperty("statusAsOf", "status_as_of", reader),
            runs = runs ?: throw JsonUtil.missingProperty("runs", "runs", reader),
            lifts = lifts ?: throw JsonUtil.missingProperty("lifts", "lifts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FeatureStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status_as_of")
        this.instantAdapter.toJson(writer, value_.statusAsOf)
        writer.name("runs")
        this.runsAdapter.toJson(writer, value_.runs)
        writer.name("lifts")
        this.liftsAdapter.toJson(writer, value_.lifts)
        writer.endObject()
    }

    override fun toString(): String = b_2.i(35,
        "GeneratedJsonAdapter(FeatureStatus)")
}
