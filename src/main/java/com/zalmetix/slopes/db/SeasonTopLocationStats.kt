/*
 * Pairs a location id string with its visit count as one immutable value.
 */
package com.zalmetix.slopes.db

data class SeasonTopLocationStats(
    val locationId: String,
    val visits: Long,
)
