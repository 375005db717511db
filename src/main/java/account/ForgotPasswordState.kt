package account

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * With every field defaulted, this state can be built with no arguments. The request starts
 * Uninitialized.
 */
data class ForgotPasswordState(val resetRequest: Async<Unit> = Uninitialized) : MavericksState
