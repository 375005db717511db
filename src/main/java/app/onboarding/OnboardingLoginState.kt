package app.onboarding

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState

/**
 * Both requests start as Uninitialized, which falls through the observer's when blocks without action.
 */
data class OnboardingLoginState(
    val hasSetOriginalEmail: Boolean = false,
    val originalEmail: String = "",
    val authRequest: Async<Unit> = Uninitialized,
    val passwordResetRequest: Async<Boolean> = Uninitialized
) : MavericksState
