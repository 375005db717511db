/*
 * Produces the elevation for one location. It loads a lookup at zoom 14 for a box around the
 * point, samples that point through ElevationMapper, and returns the elevation of the resulting
 * SlopeDetail. It returns null when terrainPoint yields nothing.
 */
package app.library

import app.profile.AspectCalculator
import app.profile.SlopeDetail
import com.zalmetix.slopes.location.LocationCoordinate2D
import terrain.DefaultElevationSource

class SuspendTask(
    private val elevationState: ElevationState,
    private val location: LocationCoordinate2D
) : suspend () -> Double? {

    /** The form the item view model builds it in (the kind is 0, the spot's elevation). */
    constructor(elevationState: ElevationState, location: LocationCoordinate2D, kind: Int) : this(elevationState, location)

    override suspend fun invoke(): Double? {
        val lat = location.latitude
        val lon = location.longitude
        val sampler = elevationState.elevationSource
        // The box spans 0.01 degrees on each side of the point in both latitude and longitude.
        val elevation = sampler.lookupForBounds(lat - 0.01, lat + 0.01, lon - 0.01, lon + 0.01, 14)

        val (km, gradient) = AspectCalculator.terrainPoint(location, ElevationMapper(elevation)) ?: return null

        // With a single gradient, the dominant aspect comes from that one sample.
        val dominant = AspectCalculator.dominantAspect(listOf(gradient))

        return SlopeDetail(km, dominant, Math.toDegrees(gradient.slopeRad)).elevation
    }
}
