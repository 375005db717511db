package com.zalmetix.slopes

import com.zalmetix.slopes.ui.premium.ClaimPassDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Shows the claim dialog only once the user is logged in; otherwise the claim URL is kept for
 * after sign-in.
 */
internal suspend fun RealUiCoordinator.claimPass(claimUrl: String) {
    ensureLoggedIn(R.string.ensure_logged_in_claim_pass_message,
            source = "pass_claim_invite",
            onLoggedIn = {
                mainActivity?.run {
                    ClaimPassDialogFragment.newInstance(claimUrl).show(supportFragmentManager, null)
                }
            },
            postSignInAction = PostSignInAction("POST_SIGN_IN_ACTION_CLAIM_PASS", claimUrl))
}

internal suspend fun RealUiCoordinator.enableBeacon(
    notLoggedInMessage: String,
    confirmDialog: Boolean,
    destination: EnableBeaconDestination
) {
    // Enables friend sharing, optionally asks about nearby notifications, then navigates to the
    // chosen destination. Runs only after login and, when asked for, after the user confirms.
    fun onEnableBeaconConfirmed() {
        beaconPlugin.enableFriendSharing()
        context?.let {
            // The notify-nearby setting is only saved if the user opts in and then grants
            // notification permission; declining either step leaves it unchanged.
            beaconPlugin.promptForNotifyingNearby(it) { notifyEnabled ->
                if (notifyEnabled) {
                    mainActivity?.requestNotificationsPermissions {
                        slopesSettings.setNotifyNearby(true)
                    }
                }
            }
        }
        when (destination) {
            EnableBeaconDestination.RECORD -> {
                // Posted to the handler so navigation runs after the current callback, such as the
                // dialog click, has returned.
                handler.post { navigate(R.id.navigation_record, NavigationRecordDirections.actionGlobalRecord(), R.id.recordFragment) }
            }
            EnableBeaconDestination.LOGBOOK -> {
                handler.post { showLogbookFragment() }
            }
        }
    }

    ensureLoggedIn(
        message = notLoggedInMessage,
        source = "share_location",
        postSignInAction = PostSignInAction(
            actionType = if (confirmDialog) "POST_SIGN_IN_ACTION_NAVIGATE_RECORD" else "POST_SIGN_IN_ACTION_ENABLE_BEACON",
            actionData = destination.name
        ),
        onLoggedIn = {
            if (confirmDialog) {
                // With no context, no dialog is shown and the beacon stays disabled.
                context?.let {
                    MaterialAlertDialogBuilder(it)
                        .setTitle(R.string.record_location_sharing_enable_dialog_title)
                        .setMessage(R.string.record_location_sharing_enable_dialog_message)
                        .setPositiveButton(R.string.record_location_sharing_enable_dialog_positive_button) { _, _ ->
                            onEnableBeaconConfirmed()
                        }
                        .setNegativeButton(R.string.never_mind, null)
                        .create()
                        .show()
                }
            } else {
                onEnableBeaconConfirmed()
            }
        }
    )
}


internal suspend fun RealUiCoordinator.enableBeaconTemporaryLink(
    source: String,
    destination: EnableBeaconDestination
) {
    fun onTemporaryUrlGenerated() {
        beaconPlugin.sharingUrl.let { url ->
            if (!url.isNullOrEmpty()) {
                mainActivity?.let {
                    shareDirector.shareBeaconTemporaryUrl(it, url)
                }
                // Stops here so the error dialog below only appears when the sharing URL is null
                // or empty.
                return
            }
        }

        // No sharing URL available: tell the user the link could not be created
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.title_error)
                .setMessage(R.string.record_location_sharing_temporary_link_error_message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show()
        }
    }

    ensureLoggedIn(
        message = R.string.record_location_sharing_login_required_message,
        source = source,
        postSignInAction = when (destination) {
            // The source string travels as the action data so the flow can be resumed after
            // sign-in.
            EnableBeaconDestination.RECORD -> PostSignInAction("POST_SIGN_IN_ACTION_NAVIGATE_RECORD", source)
            EnableBeaconDestination.LOGBOOK -> PostSignInAction("POST_SIGN_IN_ACTION_NAVIGATE_LOGBOOK", source)
        },
        onLoggedIn = {
            onTemporaryUrlGenerated()
        }
    )
}
