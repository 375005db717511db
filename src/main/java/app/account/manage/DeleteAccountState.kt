/*
 * Holds the delete-account request's result, which stays empty until a delete is started.
 */
package app.account.manage

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState

data class DeleteAccountState(
        val deleteResponse: Async<Boolean> = Uninitialized) : MavericksState
