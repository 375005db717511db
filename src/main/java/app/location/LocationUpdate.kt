package app.location

import app.altitude.TrackPoint

/** A filtered location emitted by [LocationFilter]. */
data class LocationUpdate(val location: TrackPoint) : TrackerEvent()
