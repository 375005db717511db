package com.zalmetix.slopes.ui.account.integrations

import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.account.buildIkonModels
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.R
import com.zalmetix.slopes.api.BackendUrls
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.CodeVerifierUtil
import net.openid.appauth.ResponseTypeValues
import timber.log.Timber

/** The Ikon settings list: header, explanation and the one button the account's state calls for. */
fun EpoxyController.ikonController(fragment: IkonSettingsFragment, state: IkonSettingsState) {
    buildIkonModels(fragment, this, state)
}

/**
 * The one-shot outcomes of the Ikon screen: a failed sign-in or disconnect shows a message; each
 * handled outcome is then cleared, so it is shown once.
 */
fun IkonSettingsFragment.renderIkonSettings(state: IkonSettingsState) {
    val failedDisconnect = state.ikonDisconnectedResponse is Fail<*>
    if (!state.authError && !state.authSuccess && !failedDisconnect) return
    val ctx = context
    if (ctx != null) {
        if (state.authError) {
            Toast.makeText(ctx, R.string.general_sorry_please_try_again, Toast.LENGTH_SHORT).show()
        }
        if (failedDisconnect) {
            Toast.makeText(ctx, R.string.full_account_dynamic_ikon_account_connection_error, Toast.LENGTH_SHORT).show()
        }
    }
    viewModel.l {
        copy(
            authError = false,
            authSuccess = false,
            ikonDisconnectedResponse = if (failedDisconnect) Uninitialized else ikonDisconnectedResponse,
        )
    }
}

private const val IKON_CLIENT_ID = "YOUR_IKON_CLIENT_ID"
private const val IKON_REDIRECT_URI = "slopes://localhost/"

/**
 * Starts Ikon's sign-in in the browser (OAuth with PKCE). Connecting needs sync: without it the
 * user only gets an alert. The verifier is kept in [IkonSettingsViewModel.codeVerifier] for the
 * return link's handler, which trades the code for tokens.
 */
fun IkonSettingsFragment.startIkonSignIn(state: IkonSettingsState) {
    val ctx = context ?: return
    if (!state.isSyncEnabled) {
        Timber.d("Ikon. Won't enable - sync must be enabled")
        AlertDialog.Builder(ctx)
            .setTitle(R.string.app_name_case)
            .setMessage(R.string.full_account_dynamic_enable_sync_case)
            .setPositiveButton(android.R.string.ok, null)
            .show()
        return
    }
    Timber.d("Ikon. Starting OAuth flow")
    viewModel.l { copy(isConnecting = true) }
    val oauthRoot = BackendUrls.server("oauth/", "https://login.alterramtnco.com/oauth/")
    val configuration = AuthorizationServiceConfiguration(
        Uri.parse(oauthRoot + "authorize"),
        Uri.parse(oauthRoot + "token"),
    )
    val codeVerifier = CodeVerifierUtil.generateRandomCodeVerifier()
    val request = AuthorizationRequest.Builder(
        configuration, IKON_CLIENT_ID, ResponseTypeValues.CODE, Uri.parse(IKON_REDIRECT_URI)
    )
        .setScope("openid profile email offline_access guest.write.account")
        .setPrompt("consent")
        .setCodeVerifier(codeVerifier)
        .setAdditionalParameters(mapOf("audience" to "alterra-amp-api"))
        .build()
    IkonSettingsViewModel.codeVerifier = codeVerifier
    customTabsHelper?.dispose()
    val service = AuthorizationService(ctx)
    customTabsHelper = service
    startActivity(service.getAuthorizationRequestIntent(request))
}
