/*
 * Carries one set of computed pass costs, cost shares and durations, and as a state reducer
 * replaces exactly those eleven fields in a copy of PassValueCalculatorState, leaving cost, days,
 * selections and collectives as they were.
 */
package app.pass

import app.records.SportType

class CostUpdateAction(
    val costPerDay: Double,
    val costPerHour: Double,
    val costPerRun: Double,
    val runImageRes: Int,
    val sportType: SportType,
    val runCost: Double,
    val liftCost: Double,
    val otherCost: Double,
    val runDuration: Double,
    val liftDuration: Double,
    val otherDuration: Double
) : (PassValueCalculatorState) -> PassValueCalculatorState {
    override fun invoke(state: PassValueCalculatorState): PassValueCalculatorState {
        // copy builds a new state, so the state passed in is left unchanged.
        return state.copy(
            costPerDay = costPerDay,
            costPerHour = costPerHour,
            costPerRun = costPerRun,
            runImageRes = runImageRes,
            sportType = sportType,
            runCost = runCost,
            liftCost = liftCost,
            otherCost = otherCost,
            runDuration = runDuration,
            liftDuration = liftDuration,
            otherDuration = otherDuration
        )
    }
}
