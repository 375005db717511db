/*
 * Asks the user to confirm, then joins a family group from an invite URL. The URL is first
 * resolved to a group, and that group's link action URL is then joined, while a loading snackbar
 * covers the request. The outcome is shown as a dialog or a snackbar on success, or as an error
 * snackbar plus a log entry on failure.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.data.HttpError
import com.zalmetix.slopes.ext.rxSingleIoToMain
import com.zalmetix.slopes.util.ignoreResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import timber.log.Timber

internal class JoinFamilyConfirmAction(
    private val coordinator: UiCoordinator,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        // Computed when the action is invoked, before joining, so it reflects a subscription whose
        // current pass lacks family support; such users get a dialog with the warn-cancel message
        // instead of a plain snackbar.
        val warnToCancel =
            coordinator.accessController.isSubscribed && !coordinator.accessController.currentPassIsFamilyEnabled
        coordinator.mainActivity?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.join_family_confirmation_dialog_title)
                .setMessage(R.string.join_family_confirmation_dialog_message)
                .setPositiveButton(
                    R.string.join_family_confirmation_dialog_accept_button_title
                ) { di, _ ->
                    di.dismiss()
                    // The loading snackbar may be null, hence the safe dismiss calls in both the
                    // success and error branches.
                    val loadingSnackbar =
                        coordinator.showLoadingSnackbar(R.string.join_family_loading_message)
                    rxSingleIoToMain {
                        // The two requests run in sequence; a group with no link or no action URL
                        // fails with a bad-response error, which reaches the error handler below.
                        val group = coordinator.accountFacade.resolveGroup(url)
                        group.link?.actionUrl?.let { newUrl ->
                            coordinator.accountFacade.joinGroup(newUrl)
                        } ?: throw HttpError.BadResponseError("Family groups response missing action URL")
                    }
                    .subscribe({
                        loadingSnackbar?.dismiss()
                        if (warnToCancel) {
                            coordinator.mainActivity?.let {
                                MaterialAlertDialogBuilder(it)
                                    .setTitle(R.string.join_family_success_dialog_title)
                                    .setMessage(R.string.join_family_success_dialog_warn_cancel_message)
                                    .setPositiveButton(android.R.string.ok, null)
                                    .create()
                                    .show()
                            }
                        } else {
                            coordinator.showSnackbar(
                                R.string.join_family_success_message,
                                Snackbar.LENGTH_SHORT
                            )
                        }
                    }, { e ->
                        loadingSnackbar?.dismiss()
                        // The it here is the activity captured when the dialog was built, and it
                        // supplies the generic message whenever the error carries no text.
                        coordinator.showSnackbar(
                            e.localizedMessage ?: it.getString(R.string.generic_error_dialog_message),
                            Snackbar.LENGTH_LONG
                        )
                        Timber.e(e, "Failed to join family: $url")
                    }).ignoreResult()
                }
                .setNegativeButton(
                    R.string.join_family_confirmation_dialog_cancel_button_title,
                    null
                )
                .create()
                .show()
        }
    }
}
