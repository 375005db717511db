/*
 * Asks the user to confirm joining a group from a link, then resolves the link and joins in the
 * background, reporting progress and outcome through the coordinator's snackbars. Nothing happens
 * when no main activity is attached. The resolve and join calls run in a single Rx chain off the
 * main thread, with results delivered back on the main thread. A resolved group without an action
 * URL fails the chain and takes the error path.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.data.HttpError.BadResponseError
import com.zalmetix.slopes.ext.rxSingleIoToMain
import com.zalmetix.slopes.util.ignoreResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import timber.log.Timber

class JoinGroupAction(
    private val coordinator: UiCoordinator,
    private val url: String
): () -> Unit {

    override fun invoke() {
        val activity = coordinator.mainActivity ?: return
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.join_group_confirmation_dialog_title)
            .setMessage(R.string.join_group_confirmation_dialog_message)
            .setPositiveButton(R.string.join_group_confirmation_dialog_add_button_title) { dialog, _ ->
                dialog.dismiss()
                // May be null, hence the safe dismiss calls in both callbacks.
                val snackbar = coordinator.showLoadingSnackbar(R.string.join_group_loading_message)

                val task = rxSingleIoToMain {
                    val group = coordinator.accountFacade.resolveGroup(url)
                    val actionUrl = group.link?.actionUrl
                        ?: throw BadResponseError("Groups response missing action URL")
                    coordinator.accountFacade.joinGroup(actionUrl)
                }

                task.subscribe({
                    snackbar?.dismiss()
                    coordinator.showSnackbar(R.string.join_group_success_message, Snackbar.LENGTH_SHORT)
                }, { e ->
                    snackbar?.dismiss()
                    // Falls back to a generic message when the exception carries no text.
                    val errorMessage = e.localizedMessage ?: activity.getString(R.string.generic_error_dialog_message)
                    coordinator.showSnackbar(errorMessage, Snackbar.LENGTH_LONG)
                    Timber.e(e, "Failed to resolve group: $url")
                }).ignoreResult()
            }
            .setNegativeButton(R.string.join_group_confirmation_dialog_cancel_button_title, null)
            .create()
            .show()
    }

}
