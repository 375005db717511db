/*
 * One activity's date, its centre coordinate and its location ids.
 */
package app.map3

import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.LocalDate

data class ActivityVisit(
    val date: LocalDate,
    val center: LocationCoordinate2D,
    val locationIds: List<Long>,
)
