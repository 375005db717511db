/*
 * Groups an optional resort and coordinate, an off-piste flag, optional start and end instants,
 * and a required zone offset.
 */
package app.trip

import com.zalmetix.slopes.db.Resort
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
