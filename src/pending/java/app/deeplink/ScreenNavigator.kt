package app.deeplink

import androidx.navigation.NavDirections
import app.account.CallbackAdapter
import app.beacon.NoopCallback
import app.offline.SyncCoroutine
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsViewModel
import db.CallbackPair

/**
 * Every helper below casts the receiver to RecordFabController, so any other implementation throws
 * ClassCastException on first use.
 */
interface ScreenNavigator : androidx.lifecycle.f

// Helpers that forward navigation requests to RecordFabController.

fun ScreenNavigator.navigateWithArgs(
    destinationId: Int,
    directions: NavDirections,
    navOptions: Int
) {
    (this as RecordFabController).navigateWithDirections(
        destinationId,
        directions,
        navOptions,
        false
    )
}

/**
 * authCode wins when both arguments are set. When both are null, nothing happens.
 */
fun ScreenNavigator.handleIkonAuthCode(error: String? = null, authCode: String? = null) {
    val f = this as RecordFabController
    if (authCode != null) {
        val codeVerifier = IkonSettingsViewModel.lastUrl
        // If the stored verifier fails this check, the auth code is dropped and the same
        // navigation as the error branch runs.
        if (bd.q_2.Z0(codeVerifier)) {
            Ze.d_2.a.b("Ikon. Code verifier is missing")
            RecordFabController.navigateWithFlags(f, 1)
        } else {
            val single = U7.b_2.c0(SyncCoroutine(
                f,
                authCode,
                codeVerifier,
                null,
                26
            ))
            val noopCallback = NoopCallback(4)
            val onAuthResult = IkonAuthCallback(f, 0)
            val resultConsumer = CallbackAdapter(19, onAuthResult)
            val onAuthError = IkonAuthCallback(f, 1)
            val errorConsumer = CallbackAdapter(20, onAuthError)
            val callbacks = CallbackPair(1, resultConsumer, errorConsumer)
            // Subscribes directly, wrapping unexpected failures like the reactive library does
            try {
                single.b(hb.f(callbacks, noopCallback))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                h6.f.g0(e)
                val npe = NullPointerException("subscribeActual failed")
                npe.initCause(e)
                throw npe
            }
        }
    } else if (error != null) {
        RecordFabController.navigateWithFlags(f, 1)
    }
}

fun ScreenNavigator.scheduleRefresh() {
    val controller = this as RecordFabController
    controller.navigateWithHandler.post(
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
        2131363144
    )
}

suspend fun ScreenNavigator.selectOption(titleRes: Int, message: String, fixAuthorizationAction: () -> Unit): Enum<*> {
    return (this as RecordFabController).signInWithStringRes(titleRes, message, fixAuthorizationAction, null)
}

fun ScreenNavigator.setLoading(shouldLoading: Boolean) {
    (this as RecordFabController).setFabVisibility(shouldLoading, true)
}

fun ScreenNavigator.navigateToLogin() {
    (this as RecordFabController).navigateTo(
        LoginNavAction(null),
        2131362723
    )
}
