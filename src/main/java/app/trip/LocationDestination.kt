/*
 * A resort with local start and end dates and an optional UTC offset in minutes.
 */
package app.trip

import app.activity.ResortLookup
import java.time.LocalDate

data class LocationDestination(
    val location: ResortLookup,
    val localStartDate: LocalDate,
    val localEndDate: LocalDate,
    val utcOffsetMinutes: Int?
)
