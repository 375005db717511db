package app.backfill

import app.util7.GeocodedPlace

/**
 * The two ways an activity's place is found, in order: [placeResolver] (the platform geocoder,
 * null when the device has none) and [borderRegionResolver] (the bundled region outlines), each
 * taking latitude and longitude.
 */
class ContourLine(
    val placeResolver: ((Double, Double) -> GeocodedPlace?)?,
    val borderRegionResolver: (Double, Double) -> BorderRegion?,
)
