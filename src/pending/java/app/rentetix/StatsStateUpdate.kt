package app.rentetix

import app.model.Sport

/**
 * The constructor arguments are written into differently named state fields. For example, the
 * daily cost goes into distancePerRun and the run time into runDistance, so the argument order
 * must match the order used at the call site.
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
        return state.copy(distancePerRun = dailyCost, distancePerHour = hourlyCost, distancePerVertical = runCost, iconResource = iconRes, primaryPurpose = sport, calculatedRunDistance = runCostShare, calculatedLiftDistance = liftCostShare, calculatedRestDistance = restCostShare, runDistance = runTime, liftDistance = liftTime, restDistance = restTime)

    }

}
