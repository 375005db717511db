package com.zalmetix.slopes.util

import java.time.Duration

/** Metabolic equivalent of downhill skiing or snowboarding at moderate effort. */
private const val SKIING_MET = 5.3

/**
 * Kilocalories burned over [duration] by someone weighing [weightKilograms]: MET x kg x hours.
 * A zero or negative duration burns nothing.
 */
fun caloriesBurned(weightKilograms: Double, duration: Duration): Double =
    SKIING_MET * weightKilograms * (duration.preciseSeconds / 3600.0).coerceAtLeast(0.0)
