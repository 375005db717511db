/*
 * Handles a failed trip load by hiding any loading snackbar, showing an error message and logging
 * the trip id.
 */
package com.zalmetix.slopes

import com.google.android.material.snackbar.Snackbar
import timber.log.Timber

class ShowTripErrorListener(
	private val loadingSnackbar: Snackbar?,
	private val coordinator: UiCoordinator,
	private val tripId: String
) : (Throwable) -> Unit {

	override fun invoke(t: Throwable) {
		loadingSnackbar?.dismiss()
		(t.localizedMessage ?: coordinator.mainActivity?.getString(R.string.generic_error_dialog_message))
			?.let { coordinator.showSnackbar(it, Snackbar.LENGTH_LONG) }
		Timber.e(t, "Failed to load trip: $tripId")
	}
}
