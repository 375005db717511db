/*
 * Groups a possibly null resort and coordinate with an off-piste flag, optional start and end
 * instants and a zone offset.
 */
package app.trip.ui

import app.activity3.Resort
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant
import java.time.ZoneOffset

data class UpcomingTripResort(
        val resort: Resort?,
        val coordinate: LocationCoordinate2D?,
        val isOffPiste: Boolean,
        val start: Instant?,
        val end: Instant?,
        val zoneOffset: ZoneOffset,
)
