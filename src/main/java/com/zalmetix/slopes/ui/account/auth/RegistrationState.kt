/*
 * Holds the Mavericks view state for registration, including the auth request as an Async that
 * starts Uninitialized, plus the attempt, the post-sign-in action and the screen's flags.
 */
package com.zalmetix.slopes.ui.account.auth

import account.RegistrationAttempt
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.data.AccountFacade

data class RegistrationState(
    val postRegistrationAction: PostSignInAction? = null,
    val authRequest: Async<AccountFacade.AuthResult> = Uninitialized,
    val registrationAttempt: RegistrationAttempt? = null,
    val analyticsSource: String = "Unknown",
    val returnToLogbook: Boolean = false,
    val hasHandledAuthSuccess: Boolean = false,
    val allowEmailSuggestions: Boolean = true,
) : MavericksState
