package app.onboarding

import app.activity.GoogleAuthResult
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.zalmetix.slopes.vo.EmailCheckResponse

/**
 * Every request starts empty; the handlers act only on Loading, Success or Failure values.
 */
data class OnboardingAuthState(val emailCheckRequest: Async<EmailCheckResponse> = Uninitialized,
                               val passwordResetRequest: Async<Any?> = Uninitialized,
                               val googleAuthRequest: Async<GoogleAuthResult> = Uninitialized,
                               val authRequest: Async<Any?> = Uninitialized,
                               val hasAttemptedAutofill:Boolean=false,
                               /** The address typed on the email step (trimmed). */
                               val email: String = "",
                               /** The sign-in form with the password field is shown instead of the email step. */
                               val showFullEmailForm: Boolean = false,
                               /** The code of a sign-in in progress. */
                               val authCode: Async<String?> = Uninitialized) : MavericksState {
    /** A request of this step is under way (the continue button waits for it). */
    val isLoading: Boolean
        get() = emailCheckRequest is Loading || passwordResetRequest is Loading ||
            googleAuthRequest is Loading || authRequest is Loading
}
