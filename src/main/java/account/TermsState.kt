/*
 * Holds the state of the terms dialog's registration request.
 */
package account

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState

data class TermsState (
        val authRequest: Async<*> = Uninitialized
) : MavericksState
