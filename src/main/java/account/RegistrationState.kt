/*
 * Holds the registration screen's Mavericks state: the pending auth request, the attempt being
 * made, where the user came from, and flags for post-success routing and email suggestions.
 */
package account

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.PostSignInAction

public data class RegistrationState(
    public val postRegistrationAction: PostSignInAction? = null,
    public val authRequest: Async<Any?> = Uninitialized,
    public val registrationAttempt: RegistrationAttempt? = null,
    public val analyticsSource: String = "Unknown",
    public val returnToLogbook: Boolean = false,
    public val hasHandledAuthSuccess: Boolean = false,
    public val allowEmailSuggestions: Boolean = true
) : MavericksState
