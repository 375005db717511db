package app.logbook.timeline

import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant

/** The position shown on the timeline's map at the scrubbed time. */
typealias MapLocation = LocationCoordinate2D

/** Each friend's latest known position with its time, as the timeline's map shows them. */
typealias LatestUserLocations = List<Pair<Any, Pair<Instant, LocationCoordinate2D?>>>
