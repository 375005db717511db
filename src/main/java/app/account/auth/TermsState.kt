package app.account.auth

import app.flow.suspend.Async
import app.flow.suspend.Uninitialized
import app.flow.suspend.ViewState

/**
 * authRequest starts Uninitialized until a request is made.
 */
data class TermsState(val authRequest: Async<*> = Uninitialized) : ViewState
