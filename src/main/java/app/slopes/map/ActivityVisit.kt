/*
 * Records one activity day with its map center and location ids.
 */
package app.slopes.map

import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.LocalDate

data class ActivityVisit(
    val date: LocalDate,
    val center: LocationCoordinate2D,
    val locationIds: List<Long>
)
