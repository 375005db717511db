/*
 * Converts Stat to and from a JSON object whose nine keys match the property names. Reading walks
 * the object once, stores each recognised value in a nullable local, skips unknown keys and then
 * calls the constructor, so every key must be present with a non-null value. Stat declares no
 * defaults, so no mask or cached reflective constructor is needed. Writing emits all nine keys in
 * declaration order, with one long adapter and one double adapter shared across fields of the same
 * type.
 */
package com.zalmetix.slopes.vo

import com.mapbox.common.b_2
import q8.a_2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.r_2
import com.squareup.moshi.JsonReader
import ta.e_2

class StatJsonAdapter(
    moshi: Moshi,
) : r_2<Stat?>() {
    /**
     * The when branches in b treat 0 as id through 8 as topSpeed, the same order as this list, so
     * inserting or reordering a name here means renumbering those branches.
     */
    private val options: a_2 =
        a_2.l(
            "id",
            "runs",
            "timeOnRuns",
            "days",
            "totalVertical",
            "totalDistance",
            "maxDailyVertical",
            "maxDailyDistance",
            "topSpeed"
        )

    private val stringAdapter: r_2<String?>
    /**
     * Shared by runs and days; the name passed at lookup is only that of the first property that
     * uses it.
     */
    private val longAdapter: r_2<Long?>
    /**
     * Shared by all seven Double properties.
     */
    private val doubleAdapter: r_2<Double?>

    init {
        val emptySet = emptySet<Annotation>()
        this.stringAdapter = r_2.of(moshi.adapter(String::class.java, emptySet, "id"))
        this.longAdapter = r_2.of(moshi.adapter(Long::class.javaPrimitiveType, emptySet, "runs"))
        this.doubleAdapter = r_2.of(moshi.adapter(Double::class.javaPrimitiveType, emptySet, "timeOnRuns"))
    }

    override fun b(reader: JsonReader): Stat? {
        reader.beginObject()
        // Each slot stays null until its key is read, which is how a missing key is detected after
        // the loop; a repeated key overwrites the earlier value.
        var id: String? = null
        var runs: Long? = null
        var timeOnRuns: Double? = null
        var days: Long? = null
        var totalVertical: Double? = null
        var totalDistance: Double? = null
        var maxDailyVertical: Double? = null
        var maxDailyDistance: Double? = null
        var topSpeed: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key present with JSON null throws here at once through e_2.m, rather than
                    // waiting for the missing-key check after the loop.
                    id = stringAdapter.b(reader)
                        ?: throw e_2.m("id", "id", reader)
                }
                1 -> {
                    val runsRuns = longAdapter.b(reader)
                        ?: throw e_2.m("runs", "runs", reader)
                    runs = runsRuns
                }
                2 -> {
                    val timeOnRunsTimeOnRuns = doubleAdapter.b(reader)
                        ?: throw e_2.m("timeOnRuns", "timeOnRuns", reader)
                    timeOnRuns = timeOnRunsTimeOnRuns
                }
                3 -> {
                    val daysDays = longAdapter.b(reader)
                        ?: throw e_2.m("days", "days", reader)
                    days = daysDays
                }
                4 -> {
                    val totalVerticalTotalVertical = doubleAdapter.b(reader)
                        ?: throw e_2.m("totalVertical", "totalVertical", reader)
                    totalVertical = totalVerticalTotalVertical
                }
                5 -> {
                    val totalDistanceTotalDistance = doubleAdapter.b(reader)
                        ?: throw e_2.m("totalDistance", "totalDistance", reader)
                    totalDistance = totalDistanceTotalDistance
                }
                6 -> {
                    val maxDailyVerticalMaxDailyVertical = doubleAdapter.b(reader)
                        ?: throw e_2.m("maxDailyVertical", "maxDailyVertical", reader)
                    maxDailyVertical = maxDailyVerticalMaxDailyVertical
                }
                7 -> {
                    val maxDailyDistanceMaxDailyDistance = doubleAdapter.b(reader)
                        ?: throw e_2.m("maxDailyDistance", "maxDailyDistance", reader)
                    maxDailyDistance = maxDailyDistanceMaxDailyDistance
                }
                8 -> {
                    val topSpeedTopSpeed = doubleAdapter.b(reader)
                        ?: throw e_2.m("topSpeed", "topSpeed", reader)
                    topSpeed = topSpeedTopSpeed
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in constructor order. For {"id":"a","runs":3}, the first throw
        // is e_2.g for timeOnRuns, even though later keys are missing too.
        return Stat(
            id ?: throw e_2.g("id", "id", reader),
            runs ?: throw e_2.g("runs", "runs", reader),
            timeOnRuns ?: throw e_2.g("timeOnRuns", "timeOnRuns", reader),
            days ?: throw e_2.g("days", "days", reader),
            totalVertical ?: throw e_2.g("totalVertical", "totalVertical", reader),
            totalDistance ?: throw e_2.g("totalDistance", "totalDistance", reader),
            maxDailyVertical ?: throw e_2.g("maxDailyVertical", "maxDailyVertical", reader),
            maxDailyDistance ?: throw e_2.g("maxDailyDistance", "maxDailyDistance", reader),
            topSpeed ?: throw e_2.g("topSpeed", "topSpeed", reader)
        )
    }

    override fun f(writer: JsonWriter, stat: Stat?) {
        // Null is refused instead of being written as JSON null.
        if (stat == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys come out in property order regardless of the order they were read in, so a round
        // trip may reorder keys and drops any unknown ones.
        writer.beginObject()
        writer.name("id")
        stringAdapter.f(writer, stat.id)
        writer.name("runs")
        longAdapter.f(writer, stat.runs)
        writer.name("timeOnRuns")
        doubleAdapter.f(writer, stat.timeOnRuns)
        writer.name("days")
        longAdapter.f(writer, stat.days)
        writer.name("totalVertical")
        doubleAdapter.f(writer, stat.totalVertical)
        writer.name("totalDistance")
        doubleAdapter.f(writer, stat.totalDistance)
        writer.name("maxDailyVertical")
        doubleAdapter.f(writer, stat.maxDailyVertical)
        writer.name("maxDailyDistance")
        doubleAdapter.f(writer, stat.maxDailyDistance)
        writer.name("topSpeed")
        doubleAdapter.f(writer, stat.topSpeed)
        writer.endObject()
    }

    override fun toString(): String {
        return b_2.i(26, "GeneratedJsonAdapter(Stat)")
    }
}
