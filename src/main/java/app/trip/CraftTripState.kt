/*
 * Immutable Mavericks state for creating or editing a trip, changed through copy. Every field has
 * a default, so CraftTripState() is a valid starting state. Both dates default to the day the
 * state is built, and both async fields start Uninitialized.
 */
package app.trip

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.db.Trip
import com.zalmetix.slopes.ui.trip.CraftTripStage
import com.zalmetix.slopes.vo.ResortDetail
import java.time.LocalDate

data class CraftTripState(
  val editTrip: Async<Trip> = Uninitialized,
  val name: String = "",
  val namePlaceholder: String = "",
  val localStartDate: LocalDate = LocalDate.now(),
  val localEndDate: LocalDate = LocalDate.now(),
  val datesInPast: Boolean = false,
  val showItineraryOptions: Boolean = false,
  val datesAreFixed: Boolean = true,
  val locations: List<LocationDestination> = emptyList(),
  val refreshedDetails: List<ResortDetail> = emptyList(),
  val error: TripValidationError? = null,
  val craftedTripId: Async<String> = Uninitialized,
  val stage: CraftTripStage = CraftTripStage.EDIT_INFO,
) : MavericksState
