/*
 * Handles a loaded trip by dismissing any loading snackbar and navigating within the logbook to
 * either the past-trip or the upcoming-trip screen.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.data.inPast
import com.zalmetix.slopes.db.Trip
import com.google.android.material.snackbar.Snackbar

class ShowTripSuccessListener(
	private val loadingSnackbar: Snackbar?,
	private val coordinator: UiCoordinator
) : (Trip) -> Unit {

	override fun invoke(trip: Trip) {
		loadingSnackbar?.dismiss()

		// Only trip.inPast picks the destination, and both routes pass the trip id and true.
		if (trip.inPast) {
			coordinator.navigate(
				R.id.navigation_logbook,
				NavigationLogbookDirections.actionGlobalNavToPastTrip(trip.id, true),
				R.id.pastTripFragment
			)
		} else {
			coordinator.navigate(
				R.id.navigation_logbook,
				NavigationLogbookDirections.actionGlobalNavToUpcomingTrip(trip.id, true),
				R.id.upcomingTripFragment
			)
		}
	}
}
