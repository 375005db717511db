package com.zalmetix.slopes.time

import java.time.Duration

/** A number of seconds (fractions kept to the nanosecond) as a Duration. */
fun durationOfSeconds(seconds: Number): Duration = seconds.durationOfSeconds()
