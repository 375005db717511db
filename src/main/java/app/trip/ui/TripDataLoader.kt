/*
 * Holds one resort destination with its local start and end dates and an optional UTC offset in
 * minutes.
 */
package app.trip.ui

import app.activity2.ResortLookup
import java.time.LocalDate

data class LocationDestination(val location: ResortLookup,
                               val localStartDate: LocalDate,
                               val localEndDate: LocalDate,
                               val utcOffsetMinutes: Int?)
