/*
 * Error callback for an event join that dismisses any loading snackbar, shows an error snackbar
 * and logs the failure.
 */
package com.zalmetix.slopes

import com.google.android.material.snackbar.Snackbar

import timber.log.Timber

internal class JoinEventFailureAction(
    private val loadingSnackbar: Snackbar?,
    private val coordinator: UiCoordinator,
    private val url: String
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        loadingSnackbar?.dismiss()
        // Uses the generic message when the throwable has none; if there is no activity either, no
        // snackbar is shown and only the log entry is written.
        val errorMessage =
            e.localizedMessage ?: coordinator.mainActivity?.getString(R.string.generic_error_dialog_message)
        errorMessage?.let {
            coordinator.showSnackbar(it, Snackbar.LENGTH_LONG)
        }
        Timber.e(e, "Failed to join event: $url")
    }
}
