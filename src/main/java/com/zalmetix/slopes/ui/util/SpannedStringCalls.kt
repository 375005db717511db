/*
 * Each extension passes its receiver as the first argument to the top-level helper of the same
 * name, with its other arguments unchanged, so the formatting itself lives there.
 */
package com.zalmetix.slopes.ui.util

import android.icu.util.MeasureUnit
import android.icu.util.TimeUnit
import android.text.SpannedString
import java.time.Duration

// The same helpers in the form the widgets call them: on the value they format.

fun Number.spannedStringForDistance(
    distanceType: DistanceType,
    metricType: DistanceMetricType,
    unitFontScale: Float = 0.75f,
    includeUnit: Boolean = true
): SpannedString = spannedStringForDistance(this, distanceType, metricType, unitFontScale, includeUnit)

/**
 * Speeds default to one decimal place here.
 */
fun Number.spannedStringForSpeed(
    metricType: DistanceMetricType,
    unitFontScale: Float = 0.75f,
    includeUnit: Boolean = true,
    decimalPlaces: Int = 1
): SpannedString = spannedStringForSpeed(this, metricType, unitFontScale, includeUnit, decimalPlaces)

/**
 * The explicit this keeps the call on the top-level helper; without it the arguments would match
 * this extension and it would call itself.
 */
fun Duration.spannedStringForDuration(timeUnit: TimeUnit, unitFontScale: Float = 0.75f): SpannedString =
    spannedStringForDuration(this, timeUnit, unitFontScale)

fun String.spannedStringForValue(
    valueUnit: String,
    unitFontScale: Float = 0.75f,
    includeUnit: Boolean = true
): SpannedString = spannedStringForValue(this, valueUnit, unitFontScale, includeUnit)

/**
 * Overloads the form above on the unit's type: a MeasureUnit instead of a unit string.
 */
fun String.spannedStringForValue(
    unit: MeasureUnit,
    unitFontScale: Float = 0.75f,
    includeUnit: Boolean = true
): SpannedString = spannedStringForValue(this, unit, unitFontScale, includeUnit)

fun String.spannedStringForBeatsPerMinute(
    unitString: String,
    unitFontScale: Float = 0.75f,
    includeUnit: Boolean = true
): SpannedString = spannedStringForBeatsPerMinute(this, unitString, unitFontScale, includeUnit)
