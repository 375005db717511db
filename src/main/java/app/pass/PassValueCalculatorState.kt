package app.pass

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState

/**
 * State for the "Pass Value Calculator" screen.
 *
 * Costs per day, hour and run are calculated from the checked days of the season.
 *
 * @property season The season being analyzed
 * @property cost The pass cost
 * @property dayItems The list of days with activity in the season
 * @property defaultUncheckedIds Default set of day IDs that start unchecked
 * @property costPerDay Calculated cost per day attended
 * @property costPerHour Calculated cost per hour of activity
 * @property costPerRun Calculated cost per run/lap
 * @property runImageRes Resource ID for the most frequently used sport's icon
 * @property sportType The most frequently used sport type for cost splitting
 * @property runCost Portion of cost attributed to downhill runs
 * @property liftCost Portion of cost attributed to lift time
 * @property otherCost Portion of cost attributed to neither runs nor lifts
 * @property runDuration Total duration in seconds spent on runs
 * @property liftDuration Total duration in seconds spent on lifts
 * @property otherDuration Total duration in seconds neither runs nor lifts
 */
data class PassValueCalculatorState(
    val season: Async<Any?> = Uninitialized,
    val cost: Double = 0.0,
    val dayItems: Async<List<DayItem>> = Uninitialized,
    val defaultUncheckedIds: Set<String> = emptySet(),
    val costPerDay: Double = 0.0,
    val costPerHour: Double = 0.0,
    val costPerRun: Double = 0.0,
    val runImageRes: Int = com.zalmetix.slopes.R.drawable.ic_downhill_green_24dp,
    val sportType: app.records.SportType = app.records.SportType.SNOW_DOWNHILL,
    val runCost: Double = 0.0,
    val liftCost: Double = 0.0,
    val otherCost: Double = 0.0,
    val runDuration: Double = 0.0,
    val liftDuration: Double = 0.0,
    val otherDuration: Double = 0.0,
    val allResorts: List<String> = emptyList(),
    val availableCollectives: Async<Any?> = Uninitialized
) : MavericksState
