package app.altitude

/** A recorded position fix under the name the segment code imports ([TrackPoint]). */
typealias Location = app.location.Location2
