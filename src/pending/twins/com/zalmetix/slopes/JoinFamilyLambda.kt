/*
 * Joins a family group from an invite URL once the user is logged in. ensureLoggedIn receives a
 * block and a PostSignInAction carrying the URL. The block shows a confirmation dialog. Accepting
 * it shows a loading snackbar, resolves the URL to an action URL and joins through accountFacade
 * inside one Rx single. On success a warning dialog or a short snackbar appears, and on failure a
 * long snackbar shows the error.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.data.HttpError
import com.zalmetix.slopes.ext.rxSingleIoToMain
import com.zalmetix.slopes.util.ignoreResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import timber.log.Timber

private class JoinFamilyLambda(private val coordinator: RealUiCoordinator, private val url: String)
{

    suspend operator fun invoke()
    {
        // Checked when the block runs, before the join request, so the join itself cannot change
        // whether the warning appears.
        fun shouldShowFamilyWarning(): Boolean = coordinator.accessController.isSubscribed &&
                !coordinator.accessController.currentPassIsFamilyEnabled

        // Does nothing when no main activity exists at the moment the block runs.
        val block: () -> Unit = {
            // Subscribers whose current pass is not family-enabled get a warning dialog after joining
            val shouldShowWarning = shouldShowFamilyWarning()
            val activity = coordinator.mainActivity
            if(activity != null)
            {
                MaterialAlertDialogBuilder(activity)
                    .setTitle(R.string.join_family_confirmation_dialog_title)
                    .setMessage(R.string.join_family_confirmation_dialog_message)
                    .setPositiveButton(R.string.join_family_confirmation_dialog_accept_button_title) { dialog, _ ->
                        dialog.dismiss()

                        val snackbar = coordinator.showLoadingSnackbar(R.string.join_family_loading_message)
                        // Both network calls share one Single, so a failure in either reaches the
                        // same error handler.
                        rxSingleIoToMain {
                            val response = coordinator.accountFacade.resolveGroup(url)
                            // A missing link or action URL becomes a BadResponseError, so
                            // joinGroup is skipped and the error branch runs.
                            val actionUrl = response.link?.actionUrl
                                ?: throw HttpError.BadResponseError("Family groups response missing action URL")
                            coordinator.accountFacade.joinGroup(actionUrl)
                        }
                            .subscribe({
                                // The loading snackbar may be null, so it is dismissed with a safe
                                // call in both outcomes.
                                snackbar?.dismiss()
                                if(shouldShowWarning)
                                {
                                    // The activity is read again here because the request may
                                    // finish after it has gone; no dialog is shown if none exists.
                                    coordinator.mainActivity?.let { currentActivity ->
                                        MaterialAlertDialogBuilder(currentActivity)
                                            .setTitle(R.string.join_family_success_dialog_title)
                                            .setMessage(R.string.join_family_success_dialog_warn_cancel_message)
                                            .setPositiveButton(android.R.string.ok, null)
                                            .create()
                                            .show()
                                    }
                                }
                                else
                                    coordinator.showSnackbar(R.string.join_family_success_message, Snackbar.LENGTH_SHORT)
                            }, { e ->
                                snackbar?.dismiss()
                                // Falls back to the generic error text when the throwable has no
                                // localized message, using the activity captured when the block
                                // started.
                                coordinator.showSnackbar(e.localizedMessage ?: activity.getString(R.string.generic_error_dialog_message), Snackbar.LENGTH_LONG)

                                Timber.e(e, "Failed to join family: $url")
                            }).ignoreResult()
                    }
                    .setNegativeButton(R.string.join_family_confirmation_dialog_cancel_button_title, null)
                    .create()
                    .show()
            }
        }
        // The block, a "family_invite" tag and the URL-bearing PostSignInAction are passed
        // together; the message resource tells the user why sign-in is needed.
        coordinator.ensureLoggedIn(R.string.ensure_logged_in_accept_invite_message, "family_invite", block,
            PostSignInAction("POST_SIGN_IN_ACTION_JOIN_FAMILY", url))
    }
}
