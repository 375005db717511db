package app.altitude

/** A recorded position fix; the providers' [app.location.Location2]. */
typealias TrackPoint = app.location.Location2
