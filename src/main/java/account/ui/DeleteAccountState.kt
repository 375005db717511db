package account.ui

import app.flow.suspend.Async
import app.flow.suspend.Uninitialized
import app.flow.suspend.ViewState

/**
 * Starts Uninitialized, meaning no delete has been sent yet.
 */
data class DeleteAccountState(
    val deleteResponse: Async<Unit> = Uninitialized
) : ViewState
