package app.library

import app.cancel.OneArgFunction
import com.zalmetix.slopes.location.LocationCoordinate2D
import terrain.ElevationLookup

/**
 * Lets an elevation lookup serve as a coordinate-to-elevation function.
 */
class ElevationMapper(
    private val elevationSource: ElevationLookup
) : OneArgFunction {

    /** The sampler AspectCalculator.terrainPoint takes: a coordinate in, its elevation (or null) out. */
    override fun invoke(o1: Any?): Any? = (o1 as LocationCoordinate2D).let { latLon ->
        elevationSource.elevationAt(latLon.latitude, latLon.longitude)
    }
}
