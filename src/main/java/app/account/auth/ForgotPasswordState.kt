/*
 * Mavericks screen state for a password-reset request, which starts as Uninitialized.
 */
package app.account.auth

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class ForgotPasswordState(
    val resetRequest: Async<Unit> = Uninitialized
) : MavericksState
