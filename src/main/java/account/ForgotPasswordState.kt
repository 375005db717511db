package account

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * With every field defaulted, this state can be built with no arguments. The request starts
 * Uninitialized; email is the address the last request went to.
 */
data class ForgotPasswordState(
    val resetRequest: Async<Boolean> = Uninitialized,
    val email: String = "",
) : MavericksState
