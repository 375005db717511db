package app.location

/** A recorded fix (coordinate, time, ...), under the name the map and the processing read it by. */
typealias LocationPoint = com.zalmetix.slopes.location.Location
