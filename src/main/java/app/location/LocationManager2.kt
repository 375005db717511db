package app.location

/** The GPS location provider, which the simulated and barometric providers extend. */
typealias LocationManager2 = GpsLocationProvider
