package app.trip.ui

import app.activity3.Trip
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.zalmetix.slopes.vo.ResortDetail
import java.time.LocalDate

// UI state
data class CraftTripState(val editTrip: Async<Trip> = Uninitialized, val name: String = "", val namePlaceholder: String = "", val localStartDate: LocalDate = LocalDate.now(), val localEndDate: LocalDate = LocalDate.now(), val datesInPast: Boolean = false, val showItineraryOptions: Boolean = false, val datesAreFixed: Boolean = true, val locations: List<LocationDestination> = emptyList(), val refreshedDetails: List<ResortDetail> = emptyList(), val error: TripValidationError? = null, val craftedTripId: Async<String> = Uninitialized) : MavericksState
