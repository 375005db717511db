package com.zalmetix.slopes.health

import com.zalmetix.slopes.vo.HeartRateDatum
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.Field
import java.time.Instant
import java.util.concurrent.TimeUnit

private fun DataPoint.toDatum(): HeartRateDatum {
    return HeartRateDatum(
        time = getTime(),
        bpm = getBpm()
    )
}
/**
 * Truncates to whole seconds, so any sub-second part of the timestamp is dropped.
 */
private fun DataPoint.getTime(): Instant {
    return Instant.ofEpochSecond(getTimestamp(TimeUnit.SECONDS))
}
/**
 * Reads the bpm field as a float and widens it to Double; a point without that field is not
 * handled here.
 */
private fun DataPoint.getBpm(): Double {
    return getValue(Field.FIELD_BPM).asFloat().toDouble()
}
private val DataPoint.weight: Double
    get() = getValue(Field.FIELD_WEIGHT).asFloat().toDouble()
private val DataPoint.calories: Double
    get() = getValue(Field.FIELD_CALORIES).asFloat().toDouble()
/**
 * Exact, case-sensitive match against these five activity names; any other name, including other
 * skiing variants, is false.
 */
private val String.isSnowSport: Boolean
    get() = listOf(
        "skiing",
        "skiing.downhill",
        "skiing.back_country",
        "skiing.cross_country",
        "snowboarding"
    ).contains(this)
