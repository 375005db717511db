package app.lift

import app.db.Lift
import app.geo.GeoUtils
import com.zalmetix.slopes.location.LocationCoordinate2D

/** Where the lift starts (its bottom station). */
val Lift.startCoordinate: LocationCoordinate2D
    get() = LocationCoordinate2D(start_lat, start_long)

/** Where the lift ends (its top station). */
val Lift.endCoordinate: LocationCoordinate2D
    get() = LocationCoordinate2D(end_lat, end_long)

/** The lift's direction of travel: the bearing from its start to its end, in degrees. */
val Lift.heading: Double
    get() = GeoUtils.bearing(startCoordinate, endCoordinate)

/** Where the lift starts (its bottom station). */
val app.activity3.Lift.startCoordinate: LocationCoordinate2D
    get() = LocationCoordinate2D(start_lat, start_long)

/** Where the lift ends (its top station). */
val app.activity3.Lift.endCoordinate: LocationCoordinate2D
    get() = LocationCoordinate2D(end_lat, end_long)

/** The lift's direction of travel: the bearing from its start to its end, in degrees. */
val app.activity3.Lift.heading: Double
    get() = GeoUtils.bearing(startCoordinate, endCoordinate)
