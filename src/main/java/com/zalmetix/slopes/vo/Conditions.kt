/*
 * Holds a text description of conditions at one instant, with value lists for four time windows.
 */
package com.zalmetix.slopes.vo

import java.time.Instant

data class Conditions(
    val description: String,
    val asOf: Instant,
    val hours48: List<SnowConditionValue>,
    val days7: List<SnowConditionValue>,
    val days14: List<SnowConditionValue>,
    val days30: List<SnowConditionValue>,
)
