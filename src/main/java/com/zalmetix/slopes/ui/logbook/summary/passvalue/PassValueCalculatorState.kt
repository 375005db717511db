/*
 * Holds the immutable screen state for a pass value calculator as a Mavericks state, where the
 * season, day items and available collectives load asynchronously from Uninitialized, and the cost
 * and duration figures start at zero.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.R
import com.zalmetix.slopes.db.Season
import com.zalmetix.slopes.vo.SportType

/**
 * Every field has a default, so the no-argument constructor gives the initial state, and each
 * change produces a new instance through the data class copy.
 */
data class PassValueCalculatorState(
    val season: Async<Season> = Uninitialized,
    val cost: Double = 0.0,
    val dayItems: Async<List<DayItem>> = Uninitialized,
    val defaultUncheckedIds: Set<String> = emptySet(),
    val costPerDay: Double = 0.0,
    val costPerHour: Double = 0.0,
    val costPerRun: Double = 0.0,
    val runImageRes: Int = R.drawable.ic_activity_ski,
    val sportType: SportType = SportType.SNOW_DOWNHILL,
    val runCost: Double = 0.0,
    val liftCost: Double = 0.0,
    val otherCost: Double = 0.0,
    val runDuration: Double = 0.0,
    val liftDuration: Double = 0.0,
    val otherDuration: Double = 0.0,
    val allResorts: List<String> = emptyList(),
    val availableCollectives: Async<List<CollectiveInfo>> = Uninitialized,
) : MavericksState
