package account

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * Empty strings stand for no successful reset yet; both results start Uninitialized. After a
 * successful reset the screen signs in with the email and password kept here.
 */
data class ResetPasswordState(
    val resetPasswordResult: Async<Boolean> = Uninitialized,
    val successEmail: String = "",
    val successPassword: String = "",
    val loginResult: Async<Any?> = Uninitialized
) : MavericksState
