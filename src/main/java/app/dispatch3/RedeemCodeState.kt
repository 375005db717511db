/*
 * State of the redeem sheet: the link, the code lookup started on creation, and the result of
 * redeem.
 */
package app.dispatch3

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class RedeemCodeState(
    val url: String = "",
    val codeResponse: Async<*> = Uninitialized,
    val redeemResponse: Async<*> = Uninitialized,
) : MavericksState {
    constructor(args: RedeemCodeArgs) : this(args.url)
}
