/*
 * Reads and writes EventGoal as JSON through Moshi. Every field is required, so fromJson needs no
 * mask or reflection: it fills five nullable locals by options index and calls the primary
 * constructor after endObject. One String adapter serves metric and unit, and one Boolean adapter
 * serves both flags. toJson writes all five keys in declaration order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [EventGoal].
 */
class EventGoalJsonAdapter(moshi: Moshi) : JsonAdapter<EventGoal>() {
    /**
     * Key order here fixes the selectName indices 0 to 4 matched in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("metric", "target", "unit", "show_multiples", "is_group_goal")
    private val metricAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "metric")
    private val targetAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "target")
    private val showMultiplesAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "showMultiples")

    override fun fromJson(reader: JsonReader): EventGoal {
        reader.beginObject()
        var metric: String? = null
        var target: Double? = null
        var unit: String? = null
        var showMultiples: Boolean? = null
        var isGroupGoal: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull at once; a missing key throws
                // missingProperty only after the whole object has been read.
                0 -> metric = metricAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metric", "metric", reader)
                1 -> target = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                2 -> unit = metricAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
                3 -> showMultiples =
                    showMultiplesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showMultiples", "show_multiples", reader)
                4 -> isGroupGoal =
                    showMultiplesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGroupGoal", "is_group_goal", reader)
                -1 -> {
                    // Unknown keys are skipped along with their values; a repeated key overwrites
                    // the earlier one.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields are checked in parameter order, so when both metric and unit are absent
        // the error names metric.
        return EventGoal(
            metric ?: throw Util.missingProperty("metric", "metric", reader),
            target ?: throw Util.missingProperty("target", "target", reader),
            unit ?: throw Util.missingProperty("unit", "unit", reader),
            showMultiples ?: throw Util.missingProperty("showMultiples", "show_multiples", reader),
            isGroupGoal ?: throw Util.missingProperty("isGroupGoal", "is_group_goal", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: EventGoal?) {
        if (value == null) {
            // Null is rejected; wrap this adapter with nullSafe() to write a nullable EventGoal.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("metric")
        metricAdapter.toJson(writer, value.metric)
        writer.name("target")
        targetAdapter.toJson(writer, value.target)
        writer.name("unit")
        metricAdapter.toJson(writer, value.unit)
        writer.name("show_multiples")
        // The shared Boolean adapter writes both flags, mirroring how fromJson reads them.
        showMultiplesAdapter.toJson(writer, value.showMultiples)
        writer.name("is_group_goal")
        showMultiplesAdapter.toJson(writer, value.isGroupGoal)
        writer.endObject()
    }

    /**
     * Capacity 31 equals the length of GeneratedJsonAdapter(EventGoal).
     */
    override fun toString(): String = StringBuilder(31)
        .append("GeneratedJsonAdapter(").append("EventGoal").append(')')
        .toString()
}
