/*
 * Mavericks state that tracks the reset request and a later login request separately; successEmail
 * and successPassword stay empty until set.
 */
package app.account.auth

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class ResetPasswordState(
    val resetPasswordResult: Async<Unit> = Uninitialized,
    val successEmail: String = "",
    val successPassword: String = "",
    val loginResult: Async<Unit> = Uninitialized
) : MavericksState
