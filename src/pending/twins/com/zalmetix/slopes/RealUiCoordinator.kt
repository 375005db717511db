/*
 * Routes invite links, code redemption, pass claims and location-sharing requests into the UI.
 * Each entry point hands ensureLoggedIn a message resource, a source string, an onLoggedIn
 * callback and a PostSignInAction that carries the same input. The nullable mainActivity is the
 * shared state that the dialog and fragment steps read. Group joining is the one path that calls
 * AccountFacade: a confirmed dialog starts an Rx single that resolves the link and then joins, and
 * the outcome is reported through snackbars.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.ui.premium.ClaimPassDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.content.DialogInterface
import com.zalmetix.slopes.data.AccountFacade
import com.zalmetix.slopes.data.HttpError
import com.zalmetix.slopes.ext.rxSingleIoToMain
import com.zalmetix.slopes.ui.premium.RedeemCodeDialogFragment
import com.zalmetix.slopes.ui.trip.JoinTripDialogFragment
import com.zalmetix.slopes.util.ignoreResult
import com.google.android.material.snackbar.Snackbar
import timber.log.Timber

class RealUiCoordinator(
  private val accountFacade: AccountFacade
) {

  /**
   * While this is null, every mainActivity?.run or ?.let block below is skipped, so no dialog or
   * fragment is shown.
   */
  private var mainActivity: MainActivity? = null

  private suspend fun joinGroup(url: String) {
    // The url goes both into the callback and into the action data, keyed by the join-group action
    // type.
    ensureLoggedIn(
      R.string.ensure_logged_in_accept_invite_message,
      "group_invite",
      { showJoinGroupDialog(url) },
      PostSignInAction("POST_SIGN_IN_ACTION_JOIN_GROUP", url)
    )
  }

  private fun showJoinGroupDialog(url: String) {
    mainActivity?.run {
      // Here this is the MainActivity from run. It is the dialog's context and is also passed on
      // for string lookup. The null negative listener just lets Cancel close the dialog.
      MaterialAlertDialogBuilder(this)
        .setTitle(R.string.join_group_confirmation_dialog_title)
        .setMessage(R.string.join_group_confirmation_dialog_message)
        .setPositiveButton(
          R.string.join_group_confirmation_dialog_add_button_title
        ) { dialog, _ -> onJoinGroupConfirmed(url, this, dialog) }
        .setNegativeButton(R.string.join_group_confirmation_dialog_cancel_button_title, null)
        .create()
        .show()
    }
  }

  private fun onJoinGroupConfirmed(
    url: String,
    activity: MainActivity,
    dialog: DialogInterface
  ) {
    // The confirmation dialog is dismissed first so it does not stay over the loading snackbar.
    dialog.dismiss()
    // The result may be null, which is why both Rx branches dismiss it with ?.
    val loadingSnackbar = showLoadingSnackbar(R.string.join_group_loading_message)
    (rxSingleIoToMain { resolveAndJoinGroup(url) })
      .subscribe(
        {
          loadingSnackbar?.dismiss()
          showSnackbar(R.string.join_group_success_message, Snackbar.LENGTH_SHORT)
        },
        { error ->
          loadingSnackbar?.dismiss()
          // The throwable's own message is shown when present; the generic message is used only
          // when localizedMessage is null.
          val errorTitle = error.localizedMessage ?: activity.getString(R.string.generic_error_dialog_message)
          showSnackbar(errorTitle, Snackbar.LENGTH_LONG)
          Timber.e(error, "Failed to resolve group: $url")
        }
      )
      .ignoreResult()
  }

  // Resolves the invite link to its action URL, then joins the group through it.
  private suspend fun resolveAndJoinGroup(url: String): Boolean {
    // If the response has no link, or the link has no actionUrl, the elvis throws instead. The
    // error reaches the Rx error branch, and joinGroup is never called.
    val actionUrl = accountFacade.resolveGroup(url).let { response -> response.link?.actionUrl }
      ?: throw HttpError.BadResponseError("Groups response missing action URL")
    // The Boolean result is not read by the success branch, which shows the same snackbar either
    // way.
    return accountFacade.joinGroup(actionUrl)
  }

  private suspend fun joinTrip(url: String) {
    ensureLoggedIn(
      R.string.ensure_logged_in_accept_invite_message,
      "trip_invite",
      { showJoinTripDialog(url) },
      PostSignInAction("POST_SIGN_IN_ACTION_JOIN_TRIP", url)
    )
  }

  private fun showJoinTripDialog(url: String) {
    mainActivity?.run {
      // The url reaches the fragment only through newInstance, and the fragment is shown with a
      // null tag.
      JoinTripDialogFragment.newInstance(url)
        .show(supportFragmentManager, null)
    }
  }

  private suspend fun redeemCode(url: String) {
    ensureLoggedIn(
      R.string.ensure_logged_in_redeem_code_message,
      "code_redeem",
      { showRedeemCodeDialog(url) },
      PostSignInAction("POST_SIGN_IN_ACTION_REDEEM_CODE", url)
    )
  }

  private fun showRedeemCodeDialog(url: String) {
    mainActivity?.run {
      RedeemCodeDialogFragment.newInstance(url)
        .show(supportFragmentManager, null)
    }
  }
}

/**
 * This follows the same pattern as the invite paths, using claimUrl as both the fragment argument
 * and the post-sign-in data.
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
    // The steps run in order: sharing is enabled first, then the nearby prompt, then navigation to
    // the chosen destination.
    fun onEnableBeaconConfirmed() {
        beaconPlugin.enableFriendSharing()
        context?.let {
            // The notification permission is requested only when the prompt reports true. The
            // nearby setting is saved only inside that permission callback.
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
                // Handler.post defers navigation to a later turn of the message loop instead of
                // running it inside the confirm callback.
                handler.post { navigate(R.id.navigation_record, NavigationRecordDirections.actionGlobalRecord(), R.id.recordFragment) }
            }
            EnableBeaconDestination.LOGBOOK -> {
                handler.post { showLogbookFragment() }
            }
        }
    }

    // confirmDialog picks the action type. For example, confirmDialog=true with LOGBOOK gives
    // "POST_SIGN_IN_ACTION_NAVIGATE_RECORD" with actionData "LOGBOOK".
    ensureLoggedIn(
        message = notLoggedInMessage,
        source = "share_location",
        postSignInAction = PostSignInAction(
            actionType = if (confirmDialog) "POST_SIGN_IN_ACTION_NAVIGATE_RECORD" else "POST_SIGN_IN_ACTION_ENABLE_BEACON",
            actionData = destination.name
        ),
        onLoggedIn = {
            if (confirmDialog) {
                // If context is null, nothing happens at all, including enabling sharing.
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
                // The function returns once a URL exists, even when mainActivity is null and
                // nothing was shared, so the error dialog is skipped.
                return
            }
        }

        // No sharing URL available: tell the user the link could not be created
        context?.let {
            // This dialog appears only when sharingUrl is null or empty.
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
            // Unlike enableBeacon, the action data here is the source string, not the destination
            // name.
            EnableBeaconDestination.RECORD -> PostSignInAction("POST_SIGN_IN_ACTION_NAVIGATE_RECORD", source)
            EnableBeaconDestination.LOGBOOK -> PostSignInAction("POST_SIGN_IN_ACTION_NAVIGATE_LOGBOOK", source)
        },
        onLoggedIn = {
            onTemporaryUrlGenerated()
        }
    )
}
