/*
 * Screen state for claiming a pass: the link, plus the progress of its lookup and of the claim
 * itself.
 */
package app.dispatch3

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class ClaimPassState(
    val url: String = "",
    val claimResponse: Async<*> = Uninitialized,
    val acceptResponse: Async<*> = Uninitialized,
) : MavericksState {
    constructor(args: ClaimPassArgs) : this(args.url)
}
