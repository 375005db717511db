/*
 * Holds a trip's start and end instants and its list of destinations.
 */
package app.search

import app.records.TripDestination
import java.time.Instant

data class TripStops(
    val start: Instant,
    val end: Instant,
    val destinations: List<TripDestination>,
)
