/*
 * Holds a time of day as hour and minute integers, with no range checks.
 */
package com.zalmetix.slopes.vo

data class HourMinute(
    val hour: Int,
    val minute: Int,
)
