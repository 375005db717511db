package app.mapping

import com.zalmetix.slopes.vo.Destination
import com.zalmetix.slopes.vo.TripDestination

/**
 * A trip destination as the server sends it, in the form the trip table stores: the coordinate is
 * split into latitude and longitude (both null when the server gave none).
 */
fun Destination.toTripDestination(): TripDestination =
    TripDestination(resortId, coordinate?.latitude, coordinate?.longitude, start, end)
