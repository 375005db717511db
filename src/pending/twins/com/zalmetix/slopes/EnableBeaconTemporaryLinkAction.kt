/*
 * Callable action that shares the beacon plugin's temporary sharing URL from the main activity, or
 * shows an error dialog when no URL is available.
 */
package com.zalmetix.slopes

import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class EnableBeaconTemporaryLinkAction(
    private val coordinator: UiCoordinator
) : () -> Unit {
    override fun invoke() {
        val sharingUrl = coordinator.beaconPlugin.sharingUrl
        // Null and empty URLs are treated alike; without a context the error dialog is silently
        // skipped, and without an activity nothing is shared.
        if (sharingUrl.isNullOrEmpty()) {
            coordinator.context?.let {
                MaterialAlertDialogBuilder(it)
                    .setTitle(R.string.title_error)
                    .setMessage(R.string.record_location_sharing_temporary_link_error_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show()
            }
        } else {
            coordinator.mainActivity?.let {
                coordinator.shareDirector.shareBeaconTemporaryUrl(it, sharingUrl)
            }
        }
    }
}
