/*
 * Exposes the ActionSummary constructor as a Function15 object, so code that works with generic
 * fifteen-argument functions can produce ActionSummary instances. The FunctionReferenceImpl base
 * receives the arity, the owning class, the constructor name and its JVM descriptor.
 */
package app.activity3

import kotlin.jvm.functions.Function15
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Descriptor DJJJDDDDDDDDDDD means one double, then three longs (total, lift and run time), then
 * eleven doubles, which matches invoke's parameter order.
 */
internal object FifteenArgConstructorRef: FunctionReferenceImpl(
    15,
    ActionSummary::class.java,
    "<init>",
    "<init>(DJJJDDDDDDDDDDD)V",
    0
), Function15<Double, Long, Long, Long, Double, Double, Double, Double, Double, Double, Double, Double, Double, Double, Double, ActionSummary> {

    override fun invoke(
        effortDistance: Double,
        totalTime: Long,
        liftTime: Long,
        runTime: Long,
        averageSpeed: Double,
        topSpeed: Double,
        verticalTraveled: Double,
        totalVertical: Double,
        verticalDescended: Double,
        distanceTraveled: Double,
        altitude: Double,
        altitudeAverage: Double,
        pathAverage: Double,
        altAverageGain: Double,
        distanceExertion: Double,
    ): ActionSummary {
        // Named arguments keep each value on its field even if the constructor's parameter order
        // changes. Only invoke's positional order must match its callers.
        return ActionSummary(
            effortDistance = effortDistance,
            totalTime = totalTime,
            liftTime = liftTime,
            runTime = runTime,
            averageSpeed = averageSpeed,
            topSpeed = topSpeed,
            verticalTraveled = verticalTraveled,
            totalVertical = totalVertical,
            verticalDescended = verticalDescended,
            distanceTraveled = distanceTraveled,
            altitude = altitude,
            altitudeAverage = altitudeAverage,
            pathAverage = pathAverage,
            altAverageGain = altAverageGain,
            distanceExertion = distanceExertion,
        )
    }
}
