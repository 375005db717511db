package app.sos.ui

/** What the SOS screen may do with location: not yet checked, or the outcome of the check. */
enum class LocationPermission {
    UNKNOWN,
    GRANTED,
    DENIED,
    COARSE_ONLY,
    DEVICE_LOCATION_OFF,
}
