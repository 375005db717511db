/*
 * Default sign-in and navigation behavior for screens, where each method first casts itself to
 * HomeScreen and then calls that screen's helpers, so an implementer that is not a HomeScreen
 * fails with ClassCastException. completeSignIn takes an authorization code or an error. With a
 * code, it reads the stored code verifier, starts an asynchronous exchange and routes the result
 * to handleAccessToken or the failure to showSignInError.
 */
package app.deeplink

import async.GeoUtils
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.integrations.IntegrationAuthState
import com.google.android.gms.internal.measurement.A1_2
import logging.Logger3
import observers.FlowSubscriber
import operators.ActionObserver
import strings.StringUtils2
import app.recording2.BackupTask

interface AuthNavigator : androidx.lifecycle.f {

    //region Deep Link Handling

    fun openDeepLink(uri: String) {
        this as HomeScreen
        postNavigation(uri, false)
    }

    fun openLogin() {
        this as HomeScreen
        navigateTo(R.id.nav_host_fragment, LoginNavAction(null), R.id.tabContainer)
    }

    fun openRegistration(source: String, action: PostSignInAction? = null) {
        this as HomeScreen
        navigateTo(R.id.nav_host_fragment, RegistrationNavAction(source, action), R.id.resorts)
    }

    suspend fun navigateWith(
        fragmentId: Int,
        analyticsSource: String,
        block: () -> Unit
    ) {
        this as HomeScreen
        signInOrRun(fragmentId, analyticsSource, block, null)
    }

    /**
     * A code wins over an error when both are given; with neither, nothing happens.
     */
    fun completeSignIn(error: String? = null, code: String? = null) {
        this as HomeScreen
        if (code != null) {
            val verifier = IntegrationAuthState.codeVerifier
            // Without a verifier the code cannot be exchanged, so the flow stops here and shows an
            // error.
            if (StringUtils2.isBlank(verifier)) {
                Logger3.log("Ikon. Code verifier is missing")
                showSignInError()
                return
            }
            val load = GeoUtils.launch(SuspendWorker(this, code, verifier, null, 1))
            val onComplete = BackupTask(4)
            val onNext = ConsumerAdapter(this::handleAccessToken, 0)
            val onError = ConsumerAdapter(this::showSignInError, 1)
            val subscriber = FlowSubscriber(1, onNext, onError)
            // Null pointer failures pass through, any other failure is wrapped in one
            try {
                load.subscribeActual(ActionObserver(subscriber, onComplete))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                A1_2.J(e)
                val failure = NullPointerException("subscribeActual failed")
                failure.initCause(e)
                throw failure
            }
        } else if (error != null) {
            showSignInError()
        }
    }

    fun scheduleRefresh() {
        this as HomeScreen
        // Posting defers the refresh to the main handler's queue instead of running it inline.
        mainHandler.post { doorgamesTokenRefreshRequested(false) }
    }

    //endregion
}
