/*
 * Immutable per-day record bundling a date, location and activity ids, a checked flag, a drawable
 * resource id, and duration and run totals.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue

import androidx.annotation.DrawableRes
import com.zalmetix.slopes.vo.SportType
import java.time.LocalDate

/**
 * All fields are vals, so changing isChecked means building a copy with the new flag.
 */
data class DayItem(
    val id: String,
    val day: LocalDate,
    val locationName: String,
    val locationIds: Set<String>,
    val activityIds: List<String>,
    val isChecked: Boolean,
    @DrawableRes val runImageRes: Int,
    val sportType: SportType,
    val runDuration: Double,
    val liftDuration: Double,
    val totalDuration: Double,
    val runCount: Long,
    val isBackcountry: Boolean
)
