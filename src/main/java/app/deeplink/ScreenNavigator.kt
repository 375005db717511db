package app.deeplink

import androidx.navigation.NavDirections
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import timber.log.Timber

// Helpers that forward navigation requests to RecordFabController.

fun ScreenNavigator.navigateWithArgs(
    destinationId: Int,
    directions: NavDirections,
    navOptions: Int
) {
    (this as RecordFabController).navigateWithArgs(
        destinationId,
        directions,
        navOptions,
        false
    )
}

/**
 * authCode wins when both arguments are set. When both are null, nothing happens. The code is
 * exchanged at Ikon's token endpoint (IkonService) with the stored PKCE verifier and the same
 * client id and redirect URI the sign-in started with (IkonStateHandler); the tokens go to the
 * account (setIkon: access token, refresh token, verifier). The Ikon settings screen then shows how
 * it went.
 */
fun ScreenNavigator.handleIkonAuthCode(error: String? = null, authCode: String? = null) {
    val f = this as RecordFabController
    if (authCode != null) {
        val codeVerifier = IkonSettingsViewModel.lastUrl
        // If the stored verifier is blank, the auth code is dropped and the same navigation as
        // the error branch runs.
        if (codeVerifier.isBlank()) {
            Timber.w("Ikon. Code verifier is missing")
            RecordFabController.navigateWithFlags(f, 1)
        } else {
            f.launch {
                val connected = try {
                    withContext(Dispatchers.IO) {
                        val response = f.ikonService.getToken(
                            authCode, "slopes://localhost/", "YOUR_IKON_CLIENT_ID", codeVerifier, "authorization_code"
                        )
                        val tokens = response.body()
                        if (!response.isSuccessful || tokens == null) throw HttpException(response)
                        f.accountFacade.setIkon(tokens.accessToken, tokens.refreshToken.orEmpty(), codeVerifier)
                    }
                    Timber.i("Successfully connected to Ikon")
                    true
                } catch (e: Exception) {
                    Timber.e(e, "Ikon connection failed: ${e.localizedMessage}")
                    false
                }
                RecordFabController.navigateWithFlags(f, if (connected) 2 else 1)
            }
        }
    } else if (error != null) {
        RecordFabController.navigateWithFlags(f, 1)
    }
}

/** Shows the premium upsell sheet (posted, so it runs after the current work). */
fun ScreenNavigator.scheduleRefresh() {
    val controller = this as RecordFabController
    controller.mainHandler.post(
        com.mapbox.common.g(
            controller,
            false,
            1
        )
    )
}

fun ScreenNavigator.navigateToUrl(url: String) {
    (this as RecordFabController).postTrackEvent(url, false)
}

fun ScreenNavigator.navigateToRegistration(source: String, action: PostSignInAction? = null) {
    (this as RecordFabController).navigateTo(
        RegistrationNavAction(
            source,
            action
        ),
        R.id.registrationFragment
    )
}

suspend fun ScreenNavigator.selectOption(titleRes: Int, message: String, fixAuthorizationAction: () -> Unit): Enum<*> {
    return (this as RecordFabController).requireSignIn(titleRes, message, fixAuthorizationAction, null)
}

fun ScreenNavigator.setLoading(shouldLoading: Boolean) {
    (this as RecordFabController).setFabVisibility(shouldLoading, true)
}

fun ScreenNavigator.navigateToLogin() {
    (this as RecordFabController).navigateTo(
        LoginNavAction(null),
        R.id.loginFragment
    )
}
