/*
 * A callable that dismisses an optional snackbar and then reports the outcome to the user. It
 * shows an alert dialog when updateAvailable is set and a short snackbar through the controller
 * otherwise.
 */
package app.activity

import app.deeplink.RecordFabController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.zalmetix.slopes.R

class TaskAction : (Any?) -> Any {
    val kind: Int
    val updateAvailable: Boolean
    val receiver: Any?
    val payload: Any?

    constructor(snackbar: Snackbar?, updateAvailable: Boolean, controller: RecordFabController) {
        // This is the only constructor and it sets kind to 4, so invoke always takes its single
        // branch.
        this.kind = 4
        this.receiver = snackbar
        this.payload = controller
        this.updateAvailable = updateAvailable
    }

    override fun invoke(input: Any?): Any {
        when (kind) {
            else -> {
                val snackbar = receiver as Snackbar?
                val controller = payload as RecordFabController
                snackbar?.dismiss()
                if (updateAvailable) {
                    // If the controller has no activity, no dialog is shown.
                    controller.activity?.let { activity ->
                        MaterialAlertDialogBuilder(activity)
                            .setTitle(R.string.family_joined_title)
                            .setMessage(R.string.family_joined_message)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                    }
                } else {
                    controller.showSnackbar(R.string.family_joined, Snackbar.LENGTH_SHORT)
                }
                // The input argument is never read, and the result is always Unit.
                return Unit
            }
        }
    }
}
