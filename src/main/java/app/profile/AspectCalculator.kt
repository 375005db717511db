/*
 * Estimates the terrain gradient at a point and turns a set of such gradients into one dominant
 * compass direction. terrainPoint reads the centre elevation, then calls sampleElevation four
 * times to read the elevations one cell to the west, east, north and south. It passes each pair of
 * neighbours to estimateSlope to get the east and north gradient components and the slope angle.
 * dominantAspect takes a list of the resulting GradientSample values and returns a slope-weighted
 * mean aspect, VARIED when the aspects disagree, or null when no sample is steep enough.
 */
package app.profile

import app.cancel.OneArgFunction
import app.geo.GeoUtils
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.toLocationCoordinate2D
import com.mapbox.turf.TurfMeasurement
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

abstract class AspectCalculator {
    companion object {
        /**
         * Spacing between the centre and each neighbour sample, and the step length in every
         * difference quotient.
         */
        private const val CELL_SIZE_METERS = 20.0

        /**
         * Slope angle at or below which a sample counts as flat and is left out of the aspect
         * mean.
         */
        private val TWO_DEGREES_RAD = Math.toRadians(2.0)

        /**
         * Moves the origin CELL_SIZE_METERS along the bearing with a geodesic destination, then
         * asks the sampler for the elevation there; a null origin yields null without sampling.
         */
        fun sampleElevation(sampler: OneArgFunction, origin: LocationCoordinate2D?, bearingDeg: Double): Double? {
            val point = TurfMeasurement.destination(GeoUtils.toPoint(origin ?: return null), CELL_SIZE_METERS, bearingDeg, "meters")
            val coord = point.toLocationCoordinate2D()
            return sampler.invoke(coord) as Double?
        }

        // Central difference when both neighbours are known, otherwise a one-sided difference.
        fun estimateSlope(
            posElev: Double?,
            negElev: Double?,
            centerElev: Double
        ): Double {
            if (posElev != null && negElev != null) {
                // Example: posElev 100 and negElev 96 give (96 - 100) / 40 = -0.1, so the result
                // is positive only when the neg side is higher.
                return (negElev - posElev) / (CELL_SIZE_METERS * 2.0)
            }
            if (posElev != null) {
                return (centerElev - posElev) / CELL_SIZE_METERS
            }
            if (negElev != null) {
                return (negElev - centerElev) / CELL_SIZE_METERS
            }
            // With no neighbour known the point is treated as flat.
            return 0.0
        }

        fun terrainPoint(origin: LocationCoordinate2D?, sampler: OneArgFunction): Pair<Double, GradientSample>? {
            // A missing centre elevation aborts the whole point, although missing neighbours only
            // degrade the difference.
            val centerElevation = sampler.invoke(origin) as Double? ?: return null
            val westElevation = sampleElevation(sampler, origin, 270.0)
            val eastElevation = sampleElevation(sampler, origin, 90.0)
            val northElevation = sampleElevation(sampler, origin, 0.0)
            val southElevation = sampleElevation(sampler, origin, 180.0)
            // West is passed as pos and east as neg, so dzdx rises when the ground is higher to
            // the east; for dzdy, north is pos, so dzdy rises toward the south.
            val dzdx = estimateSlope(westElevation, eastElevation, centerElevation)
            val dzdy = estimateSlope(northElevation, southElevation, centerElevation)
            // Example: dzdx 0.3 and dzdy 0.4 give a gradient magnitude of 0.5 and a slope of about
            // 26.6 degrees.
            val slopeRad = Math.atan(Math.hypot(dzdx, dzdy))
            return Pair(centerElevation, GradientSample(dzdx, dzdy, slopeRad))
        }

        // Slope-weighted circular mean of the aspects; VARIED when less than 75% of the
        // weight lies within 90 degrees of that mean.
        fun dominantAspect(samples: List<GradientSample>): CompassDirection? {
            val steepSamples = samples.filterTo(ArrayList()) { it.slopeRad > TWO_DEGREES_RAD }

            val components = steepSamples.map { sample ->
                val deg = Math.atan2(-sample.dzdy, sample.dzdx).let(Math::toDegrees)
                // Converts the gradient to the downhill compass bearing: dzdx 0.1, dzdy 0 gives
                // atan2 0, then (90 - 0 + 180) % 360 = 270, facing west away from the higher east.
                val aspect = Math.toRadians(((90.0 - deg + 180.0) % 360.0 + 360.0) % 360.0)
                Pair(aspect, sample.slopeRad)
            }

            val totalWeight = components.sumOf { it.second }
            // An empty or all-flat input has zero total weight and yields null.
            if (totalWeight <= 0.0) return null

            val meanSin = components.sumOf { it.second * sin(it.first) }
            val meanCos = components.sumOf { it.second * cos(it.first) }
            val meanAngle = atan2(meanSin, meanCos)

            // A cosine of zero or more keeps aspects within 90 degrees of the mean on either side.
            val aligned = components.filter { cos(it.first - meanAngle) >= 0.0 }
            val alignedWeight = aligned.sumOf { it.second }

            // Example: weight 0.5 facing north and 0.2 facing south put the mean north, and 0.5 /
            // 0.7 ≈ 0.71 is below 0.75, so the result is VARIED.
            if ((alignedWeight / totalWeight) < 0.75) {
                return CompassDirection.VARIED
            }

            val deg = ((meanAngle.let(Math::toDegrees) % 360.0) + 360.0) % 360.0
            // The bearing is split into 45-degree steps, and rem(8) folds any step value of 8 back
            // to index 0.
            val index = com.bumptech.glide.d_2.K(deg / 45.0).rem(8)
            return CompassDirection.compassPoints[index]
        }
    }
}
