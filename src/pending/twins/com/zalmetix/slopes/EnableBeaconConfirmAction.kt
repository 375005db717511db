/*
 * Callable action that turns on beacon friend sharing through EnableBeaconHandler, either at once
 * or after the user accepts a confirmation dialog, as confirmDialog chooses.
 */
package com.zalmetix.slopes

import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class EnableBeaconConfirmAction(
    private val confirmDialog: Boolean,
    private val coordinator: UiCoordinator,
    private val destination: EnableBeaconDestination
) : () -> Unit {
    override fun invoke() {
        val enableHandler = EnableBeaconHandler(coordinator, destination)
        if (confirmDialog) {
            // With no context the dialog cannot be built, so nothing is enabled at all; the
            // negative button likewise leaves sharing off.
            coordinator.context?.let {
                MaterialAlertDialogBuilder(it)
                    .setTitle(R.string.record_location_sharing_enable_dialog_title)
                    .setMessage(R.string.record_location_sharing_enable_dialog_message)
                    .setPositiveButton(
                        R.string.record_location_sharing_enable_dialog_positive_button
                    ) { _, _ ->
                        enableHandler()
                    }
                    .setNegativeButton(R.string.never_mind, null)
                    .create()
                    .show()
            }
        } else {
            enableHandler()
        }
    }
}
