/*
 * Builds styled text for values with units (distances, speeds, durations, angles, heart rate and
 * percentages), shrinking the unit part with RelativeSizeSpan or, in one case, raising it as a
 * superscript. Each spannedStringFor* function creates a fresh builder, calls the matching append*
 * extension and wraps the result in an immutable SpannedString. The append* extensions write onto
 * the end of an existing builder and return it, so calls can be chained. Distance and speed
 * helpers ask MetricLocalizer for the number text and the MeasureUnit, then reach appendValue,
 * which turns the unit into a label through shortName. Each span is set right after its text is
 * appended, so it starts at the builder length read before that append.
 */
package com.zalmetix.slopes.ui.util

import android.icu.util.MeasureUnit
import android.icu.util.TimeUnit
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import com.zalmetix.slopes.time.daysPart
import com.zalmetix.slopes.time.hoursPart
import com.zalmetix.slopes.time.minutesPart
import com.zalmetix.slopes.time.secondsPart
import java.time.Duration
import kotlin.math.abs

/**
 * Maps the few units the formatters use to upper-case labels. Any other MeasureUnit throws
 * IllegalArgumentException, so each unit passed to the unit and value helpers needs a branch here.
 */
val MeasureUnit.shortName: String
    get() {
        return when (this) {
            MeasureUnit.FOOT -> "FT"
            MeasureUnit.KILOCALORIE -> "KCAL"
            MeasureUnit.KILOGRAM -> "KG"
            MeasureUnit.KILOMETER -> "KM"
            MeasureUnit.KILOMETER_PER_HOUR -> "KM/H"
            MeasureUnit.METER -> "M"
            MeasureUnit.MILE -> "MI"
            MeasureUnit.MILE_PER_HOUR -> "MPH"
            MeasureUnit.POUND -> "LBS"
            else -> throw IllegalArgumentException("Unknown unit")
        }
    }

fun SpannableStringBuilder.appendDistanceUnit(
    type: DistanceType,
    metricType: DistanceMetricType,
    includeParenthesis: Boolean = true
): SpannableStringBuilder {
    // Writes only the unit label, with no number, for the distance unit that MetricLocalizer picks
    // for type and metricType. The label keeps appendUnit's default 0.75 scale.
    appendUnit(MetricLocalizer(metricType).metricForDistanceOfType(type), includeParenthesis = includeParenthesis)

    return this
}

fun SpannableStringBuilder.appendSpeedUnit(
    metricType: DistanceMetricType,
    includeParenthesis: Boolean = true
): SpannableStringBuilder {
    // Same as appendDistanceUnit, but writes the speed unit label alone.
    appendUnit(MetricLocalizer(metricType).metricForSpeed(), includeParenthesis = includeParenthesis)

    return this
}

fun SpannableStringBuilder.appendUnit(
    unit: MeasureUnit,
    unitFontScale: Float = 0.75f,
    includeParenthesis: Boolean = true
): SpannableStringBuilder {
    this.apply {
        // start is read before the opening parenthesis, so the size span covers "(", the label and
        // ")" together, e.g. "(KM)" all at 75%.
        val start = length
        if (includeParenthesis) append('(')
        append(unit.shortName)
        if (includeParenthesis) append(')')
        // With INCLUSIVE_EXCLUSIVE, text later inserted at the span's start joins the span, while
        // text appended after the last character does not, so following content keeps its normal
        // size.
        setSpan(RelativeSizeSpan(unitFontScale), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    return this
}

fun SpannableStringBuilder.appendValue(
    value: String,
    unit: MeasureUnit,
    unitFontScale: Float = 0.75f,
    includeUnit: Boolean = true
): SpannableStringBuilder {
    // Resolves the unit to its label (KILOMETER becomes "KM") and hands off to the String
    // overload. An unsupported unit throws while the argument is evaluated, before anything is
    // appended.
    return appendValue(value, unit.shortName, unitFontScale, includeUnit)
}

fun spannedStringForValue(
    value: String,
    unit: MeasureUnit,
    unitFontScale: Float = 0.75f,
    includeUnit: Boolean = true
): SpannedString {
    // Picked when unit is a MeasureUnit; it converts through shortName and delegates to the
    // String-label version.
    return spannedStringForValue(value, unit.shortName, unitFontScale, includeUnit)
}

fun spannedStringForDuration(
    duration: Duration,
    minimumComponent: TimeUnit,
    unitFontScale: Float = 0.75f
): SpannedString {
    // A fresh builder starts empty, so the zero fallback at the end of appendDuration can apply.
    return SpannedString(
        SpannableStringBuilder().appendDuration(
            duration,
            minimumComponent,
            unitFontScale
        )
    )
}

fun SpannableStringBuilder.appendDuration(
    duration: Duration,
    minimumComponent: TimeUnit,
    unitFontScale: Float = 0.75f
): SpannableStringBuilder {
    // Units allowed by minimumComponent, largest first. Any minimumComponent other than DAY, HOUR
    // or MINUTE gets all four, so it formats the same as SECOND.
    val supportedUnits =
        if (minimumComponent == TimeUnit.DAY) listOf(TimeUnit.DAY)
        else if (minimumComponent == TimeUnit.HOUR) listOf(TimeUnit.DAY, TimeUnit.HOUR)
        else if (minimumComponent == TimeUnit.MINUTE) listOf(
            TimeUnit.DAY,
            TimeUnit.HOUR,
            TimeUnit.MINUTE
        )
        else listOf(
            TimeUnit.DAY, TimeUnit.HOUR, TimeUnit.MINUTE, TimeUnit.SECOND
        )

    // Smallest non-zero unit that is not below the requested minimum component
    val smallestComponent =
        if (minimumComponent == TimeUnit.DAY) TimeUnit.DAY
        else if (minimumComponent == TimeUnit.HOUR) {
            // When the hours part is zero this falls back to DAY even if minutes are set;
            // maximumComponent then decides what is shown.
            if (duration.hoursPart > 0) TimeUnit.HOUR
            else TimeUnit.DAY
        } else if (minimumComponent == TimeUnit.MINUTE) {
            if (duration.minutesPart > 0) TimeUnit.MINUTE
            else if (duration.hoursPart > 0) TimeUnit.HOUR
            else TimeUnit.DAY
        } else {
            // With every part zero, SECOND is chosen, so a zero duration at this minimum writes
            // the seconds part followed by 'S'.
            if (duration.secondsPart > 0) TimeUnit.SECOND
            else if (duration.minutesPart > 0) TimeUnit.MINUTE
            else if (duration.hoursPart > 0) TimeUnit.HOUR
            else if (duration.daysPart > 0) TimeUnit.DAY
            else TimeUnit.SECOND
        }
    // Largest non-zero part, defaulting to SECOND. It can lie below minimumComponent, and then it
    // is absent from supportedUnits.
    val maximumComponent =
        if (duration.daysPart > 0) TimeUnit.DAY
        else if (duration.hoursPart > 0) TimeUnit.HOUR
        else if (duration.minutesPart > 0) TimeUnit.MINUTE
        else TimeUnit.SECOND

    val minimumIndex = supportedUnits.indexOf(smallestComponent)
    val maximumIndex = supportedUnits.indexOf(maximumComponent)
    // Keeps the units from the largest non-zero part down to the smallest kept one, inclusive, so
    // zero parts in between still show. Example: minimum SECOND with 1 h 0 min 5 s gives indices
    // 1..3 and "1H 0M 5S". For 30 s with minimum MINUTE, maximumIndex is -1, so only MINUTE is
    // written, as "0M".
    val displayedUnits =
        if (maximumIndex >= 0) supportedUnits.slice(maximumIndex..minimumIndex)
        else listOf(
            minimumComponent
        )
    displayedUnits.forEachIndexed { index, unit ->
        this.apply {
            // Puts one space between components and none before the first, so nothing is added
            // onto text already in the builder.
            if (index > 0) append(' ')
            if (unit == TimeUnit.DAY) {
                append(duration.daysPart.toString())

                // Arguments are evaluated left to right: length is read before append('D') runs,
                // and the length after the append is the end. The span therefore covers only the
                // letter, and the number stays full size.
                setSpan(
                    RelativeSizeSpan(unitFontScale),
                    length,
                    append('D').length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else if (unit == TimeUnit.HOUR) {
                append(duration.hoursPart.toString())

                setSpan(
                    RelativeSizeSpan(unitFontScale),
                    length,
                    append('H').length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else if (unit == TimeUnit.MINUTE) {
                append(duration.minutesPart.toString())

                setSpan(
                    RelativeSizeSpan(unitFontScale),
                    length,
                    append('M').length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else if (unit == TimeUnit.SECOND) {
                append(duration.secondsPart.toString())

                setSpan(
                    RelativeSizeSpan(unitFontScale),
                    length,
                    append('S').length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    // isEmpty checks the whole builder, so this runs only if it held nothing before the call and
    // no component was written. It writes "0" and the letter for minimumComponent, using 'S' for
    // any unit other than DAY, HOUR or MINUTE.
    if (isEmpty()) {
        append("0")

        if (minimumComponent == TimeUnit.DAY) {
            setSpan(RelativeSizeSpan(unitFontScale), length, append('D').length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        } else if (minimumComponent == TimeUnit.HOUR) {
            setSpan(RelativeSizeSpan(unitFontScale), length, append('H').length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        } else if (minimumComponent == TimeUnit.MINUTE) {
            setSpan(RelativeSizeSpan(unitFontScale), length, append('M').length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        } else {
            setSpan(RelativeSizeSpan(unitFontScale), length, append('S').length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    return this
}

fun spannedStringForDistance(
    distance: Number,
    type: DistanceType,
    metricType: DistanceMetricType,
    unitFontScale: Float = 0.75f,
    includeUnit: Boolean = true
): SpannedString {
    return SpannedString(
        SpannableStringBuilder().appendDistance(
            distance,
            type,
            metricType,
            unitFontScale,
            includeUnit
        )
    )
}

/**
 * Unlike spannedStringForDistance, this raises the label with a SuperscriptSpan and scales it by
 * sizeProportion (0.4 by default), with no regular space after the number.
 */
fun spannedStringForDistanceWithSuperscript(
    distance: Number,
    type: DistanceType,
    metricType: DistanceMetricType,
    sizeProportion: Float = 0.4f,
    prependThinSpace: Boolean = true
): SpannedString {
    return SpannedString(
        SpannableStringBuilder().apply {
            val localizer = MetricLocalizer(metricType)
            append(localizer.stringValueForDistance(distance, type))
            appendSuperscript(localizer.metricForDistanceOfType(type).shortName, sizeProportion, prependThinSpace)
        }
    )
}

/**
 * start is read before the optional thin space (U+2009), so the space is raised and shrunk
 * together with the label. EXCLUSIVE_EXCLUSIVE keeps later appended text out of both spans. A
 * sizeProportion of exactly 1 skips the RelativeSizeSpan, since it would change nothing.
 */
private fun SpannableStringBuilder.appendSuperscript(text: String, sizeProportion: Float, prependThinSpace: Boolean): SpannableStringBuilder {
    return apply {
        val start = length
        if (prependThinSpace) {
            append('\u2009')
        }
        append(text)
        setSpan(SuperscriptSpan(), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (sizeProportion != 1f) {
            setSpan(RelativeSizeSpan(sizeProportion), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

fun SpannableStringBuilder.appendDistance(
    distance: Number,
    type: DistanceType,
    metricType: DistanceMetricType,
    unitFontScale: Float = 0.75f,
    includeUnit: Boolean = true
): SpannableStringBuilder {
    // One localizer supplies both the number text and the unit, so they agree. The unit goes
    // through the MeasureUnit overload of appendValue and so through shortName.
    val localizer = MetricLocalizer(metricType)
    return appendValue(
        localizer.stringValueForDistance(distance, type),
        localizer.metricForDistanceOfType(type),
        unitFontScale,
        includeUnit
    )
}

fun spannedStringForSpeed(
    speed: Number,
    metricType: DistanceMetricType,
    unitFontScale: Float = 0.75f,
    includeUnit: Boolean = true,
    decimalPlaces: Int = 1
): SpannedString {
    return SpannedString(
        SpannableStringBuilder().appendSpeed(
            speed,
            metricType,
            unitFontScale,
            includeUnit,
            decimalPlaces
        )
    )
}

fun SpannableStringBuilder.appendSpeed(
    speed: Number,
    metricType: DistanceMetricType,
    unitFontScale: Float = 0.75f,
    includeUnit: Boolean = true,
    decimalPlaces: Int = 1
): SpannableStringBuilder {
    // decimalPlaces passes straight to stringValueForSpeed; the default is one decimal place.
    val localizer = MetricLocalizer(metricType)
    return appendValue(
        localizer.stringValueForSpeed(speed, decimalPlaces),
        localizer.metricForSpeed(),
        unitFontScale,
        includeUnit
    )
}

fun spannedStringForDegree(degree: Double, positive: String, negative: String): SpannedString {
    return SpannedString(
        SpannableStringBuilder().appendDegree(
            degree,
            positive,
            negative
        )
    )
}

fun SpannableStringBuilder.appendDegree(
    degree: Double,
    positive: String,
    negative: String
): SpannableStringBuilder {
    // Split into whole degrees, arc minutes and arc seconds
    val asSeconds = (degree * 3600).toInt()
    // toInt, / and % all truncate toward zero. For -12.5, asSeconds is -45000, integer is -12 and
    // the remainder is -1800; abs turns it into fraction 1800, which gives 30' 0''.
    val integer = asSeconds / 3600
    val fraction = abs(asSeconds % 3600)

    val minutes = fraction / 60
    val seconds = fraction % 60
    // The label follows the sign of asSeconds, not of degree. So -0.0001, which is under one arc
    // second and truncates to 0, takes the positive label.
    val unitString = if (asSeconds >= 0) positive else negative

    // abs drops the sign from the degrees because the label carries it. For example, -12.5 becomes
    // "12° 30' 0''", then a space and the negative label at 0.75 scale.
    return appendValue("${abs(integer)}° $minutes' $seconds''", unitString)
}

fun spannedStringForBeatsPerMinute(
    value: String,
    unitString: String,
    unitFontScale: Float = 0.75f,
    includeUnit: Boolean = true
): SpannedString {
    // Same layout as appendValue: the value, a full-size space, then the label at unitFontScale.
    // With includeUnit false, only the value is written.
    return SpannedString(
        SpannableStringBuilder().apply {
            append(value)
            if (includeUnit) {
                append(' ')
                setSpan(
                    RelativeSizeSpan(unitFontScale),
                    length,
                    append(unitString).length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    )
}

fun spannedStringForOpenPercentage(
    value: String,
    unitFontScale: Float = 0.75f,
    includeUnit: Boolean = true
): SpannedString {
    return SpannedString(
        SpannableStringBuilder().apply {
            append(value)
            if (includeUnit) {
                // Unlike the other value helpers, the % sign follows the value with no space, and
                // only the sign is scaled.
                setSpan(
                    RelativeSizeSpan(unitFontScale),
                    length,
                    append("%").length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    )
}

fun SpannableStringBuilder.appendValue(
    value: String,
    unitString: String,
    unitFontScale: Float = 0.75f,
    includeUnit: Boolean = true
): SpannableStringBuilder {
    // Core writer for most helpers. length is read after the space but before the label is
    // appended, so only the label is scaled. "12.4" and "KM" give "12.4 KM" with "KM" at 75%.
    apply {
        append(value)
        if (includeUnit) {
            append(' ')
            setSpan(
                RelativeSizeSpan(unitFontScale),
                length,
                append(unitString).length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    return this
}

fun spannedStringForValue(
    value: String,
    unitString: String,
    unitFontScale: Float = 0.75f,
    includeUnit: Boolean = true
): SpannedString {
    // String-label counterpart of the MeasureUnit overload; Kotlin picks between them by the type
    // of the unit argument.
    return SpannedString(
        SpannableStringBuilder().appendValue(
            value,
            unitString,
            unitFontScale,
            includeUnit
        )
    )
}

