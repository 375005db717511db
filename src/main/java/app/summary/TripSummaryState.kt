package app.summary

import com.airbnb.mvrx.MavericksState

/** State class of the trip summary screen; account.ViewModelFactory names it for its view model lookup. */
class TripSummaryState : MavericksState
