package com.zalmetix.slopes.time

import java.time.Duration
import kotlin.math.roundToLong

/** A number of seconds (fractions kept to the nanosecond) as a Duration. */
fun Number.durationOfSeconds(): Duration = Duration.ofNanos((toDouble() * 1_000_000_000.0).roundToLong())

/** Whole days. */
val Duration.daysPart: Long
    get() = seconds / 86_400

/** Hours within the day, 0 to 23. */
val Duration.hoursPart: Int
    get() = ((seconds / 3_600) % 24).toInt()

/** Minutes within the hour, 0 to 59. */
val Duration.minutesPart: Int
    get() = ((seconds / 60) % 60).toInt()

/** Seconds within the minute, 0 to 59. */
val Duration.secondsPart: Int
    get() = (seconds % 60).toInt()
