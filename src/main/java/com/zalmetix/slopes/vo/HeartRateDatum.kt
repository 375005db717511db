/*
 * One heart-rate sample: a timestamp and a beats-per-minute value.
 */
package com.zalmetix.slopes.vo

import java.time.Instant

data class HeartRateDatum(val time: Instant, val bpm: Double)
