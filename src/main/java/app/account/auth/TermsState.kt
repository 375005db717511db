/*
 * Holds the async state of the terms screen's auth request, initially Uninitialized.
 */
package app.account.auth

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState

data class TermsState(val authRequest: Async<*> = Uninitialized) : MavericksState
