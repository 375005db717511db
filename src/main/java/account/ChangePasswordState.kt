package account

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * Stays Uninitialized until a change-password request is made.
 */
data class ChangePasswordState(
        val changePasswordResponse: Async<Boolean> = Uninitialized
) : MavericksState
