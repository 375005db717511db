/*
 * Clears the loading snackbar after a failed event leave, shows the error text and logs it with
 * the event id.
 */
package com.zalmetix.slopes

import com.google.android.material.snackbar.Snackbar
import timber.log.Timber

class LeaveEventErrorHandler(
    private val loadingSnackbar: Snackbar?,
    private val coordinator: UiCoordinator,
    private val eventId: String
): (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        loadingSnackbar?.dismiss()
        val errorMessage = e.localizedMessage ?: coordinator.mainActivity?.getString(R.string.generic_error_dialog_message)
        // Null when the exception has no text and no activity is attached; then only the log entry
        // remains.
        errorMessage?.let {
            coordinator.showSnackbar(it, Snackbar.LENGTH_LONG)
        }
        Timber.e(e, "Failed to leave event: $eventId")
    }
}
