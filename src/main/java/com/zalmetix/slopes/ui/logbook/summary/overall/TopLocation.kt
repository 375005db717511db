/*
 * Pairs a resort name with its visit count; equality compares both fields.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

data class TopLocation(
    val resortName: String,
    val visits: Long
)
