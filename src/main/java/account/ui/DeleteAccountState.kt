/*
 * Holds the Mavericks state of the account deletion request, starting Uninitialized.
 */
package account.ui

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState

data class DeleteAccountState(
    val deleteResponse: Async<Unit> = Uninitialized
) : MavericksState
