/*
 * Holds the async result of a change-password request, Uninitialized by default.
 */
package app.account.auth

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState

data class ChangePasswordState(
    val changePasswordResponse: Async<*> = Uninitialized,
) : MavericksState
