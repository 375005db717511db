/*
 * Mavericks state for the registration flow; by default no auth request has started, no
 * credentials have been attempted, the analytics source reads "Unknown" and email suggestions are
 * allowed.
 */
package app.account.auth

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.PostSignInAction

data class RegistrationState(
    val postRegistrationAction: PostSignInAction? = null,
    val authRequest: Async<Unit> = Uninitialized,
    val registrationAttempt: Credentials? = null,
    val analyticsSource: String = "Unknown",
    val returnToLogbook: Boolean = false,
    val hasHandledAuthSuccess: Boolean = false,
    val allowEmailSuggestions: Boolean = true
) : MavericksState
