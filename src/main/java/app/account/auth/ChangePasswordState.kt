package app.account.auth

import app.flow.suspend.Async
import app.flow.suspend.Uninitialized
import app.flow.suspend.ViewState

/**
 * changePasswordResponse starts Uninitialized until a change is requested.
 */
data class ChangePasswordState(
    val changePasswordResponse: Async<*> = Uninitialized,
) : ViewState
