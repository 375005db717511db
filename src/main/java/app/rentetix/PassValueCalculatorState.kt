/*
 * Immutable Mavericks state for the pass value calculator: the season, day items and available
 * collectives are Async values that start Uninitialized until loaded, while the cost, per-unit
 * cost and duration totals start at zero and the run icon and sport type default to downhill
 * skiing.
 */
package app.rentetix

import app.activity3.Season
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.model.Sport
import com.zalmetix.slopes.R

/**
 * Every field has a default, so a no-argument constructor call yields the initial state; changes
 * produce new instances through copy.
 */
data class PassValueCalculatorState(
    val season: Async<Season> = Uninitialized,
    val cost: Double = 0.0,
    val dayItems: Async<List<DayItem>> = Uninitialized,
    val defaultUncheckedIds: Set<String> = emptySet(),
    val costPerDay: Double = 0.0,
    val costPerHour: Double = 0.0,
    val costPerRun: Double = 0.0,
    val runImageRes: Int = R.drawable.ic_skiing_run,
    val sportType: Sport = Sport.SNOW_DOWNHILL,
    val runCost: Double = 0.0,
    val liftCost: Double = 0.0,
    val otherCost: Double = 0.0,
    val runDuration: Double = 0.0,
    val liftDuration: Double = 0.0,
    val otherDuration: Double = 0.0,
    val allResorts: List<String> = emptyList(),
    val availableCollectives: Async<List<CollectiveInfo>> = Uninitialized,
) : MavericksState
