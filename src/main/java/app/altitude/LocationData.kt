package app.altitude

/** A GPS fix as the location providers publish it (altitude offset applied): a [LocationSample]. */
typealias LocationData = LocationSample
