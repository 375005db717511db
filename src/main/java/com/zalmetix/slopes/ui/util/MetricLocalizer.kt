/*
 * Picks a MeasureUnit from the distance type and the unit system; the string methods scale metres
 * or metres per second into that unit and format it with a default-locale NumberFormat.
 */
package com.zalmetix.slopes.ui.util

import android.icu.text.NumberFormat
import android.icu.util.MeasureUnit

/**
 * Converts lengths (metres) and speeds (metres per second) to the units of a unit system and
 * formats them for display.
 */
class MetricLocalizer(private val metricType: DistanceMetricType) {

    /**
     * Only HORIZONTAL is a long distance; every other type is a height, so the British system gets
     * miles here but metres for heights.
     */
    fun metricForDistanceOfType(type: DistanceType): MeasureUnit = when (type) {
        DistanceType.HORIZONTAL ->
            if (metricType == DistanceMetricType.METRIC) MeasureUnit.KILOMETER else MeasureUnit.MILE
        else ->
            if (metricType == DistanceMetricType.IMPERIAL) MeasureUnit.FOOT else MeasureUnit.METER
    }

    /**
     * Only METRIC gets km/h; imperial and British both get mph.
     */
    fun metricForSpeed(): MeasureUnit =
        if (metricType == DistanceMetricType.METRIC) MeasureUnit.KILOMETER_PER_HOUR else MeasureUnit.MILE_PER_HOUR

    /** Horizontal distances with one decimal place, heights as whole numbers. */
    fun stringValueForDistance(distance: Number, type: DistanceType): String {
        val meters = distance.toDouble()
        val value = when (metricForDistanceOfType(type)) {
            // E.g. 2500 m horizontal in metric is 2.5 km, shown as 2.5; METER falls to else
            // unscaled.
            MeasureUnit.KILOMETER -> meters / 1000.0
            MeasureUnit.MILE -> meters / METERS_PER_MILE
            MeasureUnit.FOOT -> meters / METERS_PER_FOOT
            else -> meters
        }
        val format = NumberFormat.getInstance()
        if (type == DistanceType.HORIZONTAL) {
            format.minimumFractionDigits = 1
            format.maximumFractionDigits = 1
        } else {
            format.maximumFractionDigits = 0
        }
        return format.format(value)
    }

    fun stringValueForSpeed(speed: Number, decimalPlaces: Int): String {
        val metersPerSecond = speed.toDouble()
        // E.g. 10 m/s is 36 km/h, or 10 × 3600 / 1609.344 ≈ 22.4 mph.
        val value = if (metricForSpeed() == MeasureUnit.KILOMETER_PER_HOUR) metersPerSecond * 3.6
        else metersPerSecond * 3600.0 / METERS_PER_MILE
        val format = NumberFormat.getInstance()
        // Equal minimum and maximum fix the digit count, so trailing zeros are kept.
        format.minimumFractionDigits = decimalPlaces
        format.maximumFractionDigits = decimalPlaces
        return format.format(value)
    }

    companion object {
        const val METERS_PER_MILE = 1609.344
        const val METERS_PER_FOOT = 0.3048
    }
}
