package com.zalmetix.slopes.ui.account.integrations

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import app.account.buildGarminModels
import app.account.buildInsta360Models
import app.account.buildStravaModels
import app.account.buildSlopesBackupModels
import app.account.SlopesStateHandler
import app.activity.DeviceVendor
import app.settings.GarminSettingsState
import app.settings.Insta360SettingsState
import app.settings.SlopesBackupSettingsState
import app.settings.StravaSettingsState
import app.settings.StravaSettingsStateHandler
import app.settings.authorizeGarmin
import app.settings.disconnectGarmin
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/*
 * The Garmin, Insta360 and Slopes backup settings screens: their lists (app.account build*Models, ScreenModelBuilder kinds 9,
 * 11 and 12), the one-shot outcomes each state carries, and the buttons' work.
 */

/** The Garmin settings list: header, explanation and the one button the account's state calls for. */
fun EpoxyController.garminController(fragment: GarminSettingsFragment, state: GarminSettingsState) {
    buildGarminModels(fragment, this, state)
}

/** The Insta360 settings list: the explanation, then the disconnect button or the setup steps. */
fun EpoxyController.insta360Controller(fragment: Insta360SettingsFragment, state: Insta360SettingsState) {
    buildInsta360Models(fragment, this, state)
}

/** The Strava settings list: header, explanation and the one button the account's state calls for. */
fun EpoxyController.stravaController(fragment: StravaSettingsFragment, state: StravaSettingsState) {
    buildStravaModels(fragment, this, state)
}

/**
 * Strava's one-shot outcomes (authorization address, refused sign-in, finished import offer,
 * failed upload or disconnect): app.settings.StravaSettingsStateHandler kind 0 acts on each and
 * clears it.
 */
fun StravaSettingsFragment.renderStravaSettings(state: StravaSettingsState) {
    StravaSettingsStateHandler(this, 0).invoke(state)
}

/** The Slopes backup list: header, explanation and the button for the backup's state. */
fun EpoxyController.slopesBackupController(fragment: SlopesBackupSettingsFragment, state: SlopesBackupSettingsState) {
    buildSlopesBackupModels(fragment, this, state)
}

/**
 * Garmin's one-shot outcomes: an authorization address opens Garmin's sign-in in the browser (the
 * settings remember that Garmin's return link is awaited), a failure to get one, a refused
 * sign-in or a completed disconnect shows a message, a completed sign-in a confirmation. Each
 * handled outcome is then cleared, so it is acted on once.
 */
fun GarminSettingsFragment.renderGarminSettings(state: GarminSettingsState) {
    val authorizeUrl = state.authorizeUrl
    val disconnected = state.garminDisconnectedResponse is Success<*>
    val urlDone = authorizeUrl is Success || authorizeUrl is Fail
    if (!urlDone && state.authErrorMessage == null && !state.authSuccess && !disconnected) return
    val ctx = context
    if (ctx != null) {
        if (authorizeUrl is Success) {
            integrationHelper.setPendingIntegrationSlug(DeviceVendor.GARMIN.slug)
            openInBrowser(ctx, Uri.parse(authorizeUrl()))
        } else if (authorizeUrl is Fail) {
            Timber.e(authorizeUrl.error, "Failed to authorize Garmin")
            Toast.makeText(ctx, R.string.general_sorry_please_try_again, Toast.LENGTH_SHORT).show()
        }
        state.authErrorMessage?.let { Toast.makeText(ctx, it, Toast.LENGTH_SHORT).show() }
        if (state.authSuccess) {
            AlertDialog.Builder(ctx)
                .setTitle(R.string.success)
                .setMessage(R.string.auth_success_error)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
        if (disconnected) {
            Toast.makeText(ctx, R.string.disconnected, Toast.LENGTH_SHORT).show()
        }
    }
    viewModel.dispatch {
        it.copy(
            authorizeUrl = if (urlDone) Uninitialized else it.authorizeUrl,
            authErrorMessage = null,
            authSuccess = false,
            garminDisconnectedResponse = if (disconnected) Uninitialized else it.garminDisconnectedResponse,
        )
    }
}

/** Insta360's one outcome: a failed disconnect is logged and shown once (SlopesStateHandler kind 23). */
fun Insta360SettingsFragment.renderInsta360Settings(state: Insta360SettingsState) {
    SlopesStateHandler(23, this).invoke(state)
}

/**
 * Asks the account for Garmin's authorization address (the state's authorizeUrl; the screen opens
 * it). Connecting needs sync: without it the user only gets an alert.
 */
fun GarminSettingsFragment.startGarminConnect() = withState(viewModel) { state ->
    if (!state.isSyncEnabled) {
        Timber.d("Garmin. Won't enable - sync must be enabled")
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.integration_enable_failed)
                .setMessage(R.string.turn_on_main_sync_option)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
        return@withState
    }
    val accountFacade = viewModel.accountFacade
    viewModel.execute(flow { emit(authorizeGarmin(accountFacade)) }) { s, async -> s.copy(authorizeUrl = async) }
}

/** Disconnects the account from Garmin; the outcome goes to garminDisconnectedResponse. */
fun GarminSettingsFragment.disconnectFromGarmin() {
    val accountFacade = viewModel.accountFacade
    viewModel.execute(flow { emit(disconnectGarmin(accountFacade)) }) { s, async -> s.copy(garminDisconnectedResponse = async) }
}

/** Disconnects the account from Insta360; the outcome goes to disconnectResponse. */
fun Insta360SettingsFragment.disconnectInsta360() {
    val accountFacade = viewModel.accountFacade
    M2.O_2.c(viewModel, flow { emit(accountFacade.disconnectIntegration(DeviceVendor.INSTA360)) }) { s, async ->
        s.copy(disconnectResponse = async)
    }
}

/** Turns Slopes backup (the account's sync) on or off; the outcome goes to syncChangedResponse. */
fun SlopesBackupSettingsFragment.setBackupEnabled(enabled: Boolean) {
    val accountFacade = viewModel.accountFacade
    M2.O_2.c(viewModel, flow { accountFacade.setSyncEnabled(enabled); emit(Unit) }) { s, async ->
        s.copy(syncChangedResponse = async)
    }
}

/** Opens [uri] in a custom tab, or in any browser when no custom tab can be shown. */
private fun openInBrowser(context: Context, uri: Uri) {
    try {
        CustomTabsIntent.Builder().setShareState(CustomTabsIntent.SHARE_STATE_OFF).build().launchUrl(context, uri)
    } catch (e: ActivityNotFoundException) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
