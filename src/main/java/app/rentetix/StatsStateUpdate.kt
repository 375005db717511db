package app.rentetix

import app.model.Sport

/**
 * Writes the calculated per-day/hour/run costs, the run icon and sport, the run/lift/other cost
 * shares and durations into the state; the argument order must match the order used at the call
 * site.
 */
class StatsStateUpdate : (Any?) -> Any? {

    private val dailyCost: Double
    private val hourlyCost: Double
    private val runCost: Double
    private val iconRes: Int
    private val sport: Sport
    private val runCostShare: Double
    private val liftCostShare: Double
    private val restCostShare: Double
    private val runTime: Double
    private val liftTime: Double
    private val restTime: Double

    constructor(dailyCost: Double, hourlyCost: Double, runCost: Double, iconRes: Int, sport: Sport, runCostShare: Double, liftCostShare: Double, restCostShare: Double, runTime: Double, liftTime: Double, restTime: Double) {
        this.dailyCost = dailyCost
        this.hourlyCost = hourlyCost
        this.runCost = runCost
        this.iconRes = iconRes
        this.sport = sport
        this.runCostShare = runCostShare
        this.liftCostShare = liftCostShare
        this.restCostShare = restCostShare
        this.runTime = runTime
        this.liftTime = liftTime
        this.restTime = restTime
    }

    override fun invoke(obj: Any?): Any? {


        val state = obj as PassValueCalculatorState
        // Only these eleven fields change. All other state fields are carried over by copy.
        return state.copy(costPerDay = dailyCost, costPerHour = hourlyCost, costPerRun = runCost, runImageRes = iconRes, sportType = sport, runCost = runCostShare, liftCost = liftCostShare, otherCost = restCostShare, runDuration = runTime, liftDuration = liftTime, otherDuration = restTime)

    }

}
