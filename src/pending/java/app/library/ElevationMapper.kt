package app.library

import com.zalmetix.slopes.location.LocationCoordinate2D
import terrain.ElevationLookup

/**
 * Lets an elevation lookup serve as a coordinate-to-elevation function.
 */
class ElevationMapper(
    private val elevationSource: ElevationLookup
) : (LocationCoordinate2D) -> Double? {

    override fun invoke(latLon: LocationCoordinate2D): Double? =
        elevationSource.elevationAt(latLon.latitude, latLon.longitude)
}
