package permissions

/** The location access checks (permission granted, location switched on) under the record screen's name. */
typealias LocationHelper = location.LocationStatus
