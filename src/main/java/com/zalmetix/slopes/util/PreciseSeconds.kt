package com.zalmetix.slopes.util

import java.time.Duration

/**
 * The duration in seconds with its fraction, e.g. 1.5 for 1500 ms. Negative durations give
 * negative values.
 */
val Duration.preciseSeconds: Double
    get() = seconds + nano / 1_000_000_000.0
