package app.premium

/** The claim-pass and redeem-code sheets' arguments and states under the names their openers use. */
typealias ClaimPassArgs = app.dispatch3.ClaimPassArgs
typealias ClaimPassState = app.dispatch3.ClaimPassState
typealias RedeemCodeArgs = app.dispatch3.RedeemCodeArgs
typealias RedeemCodeState = app.dispatch3.RedeemCodeState

/** The claim-pass sheet under the name the pass view model's factory reads it by. */
typealias ClaimPassFragment = app.dispatch3.ClaimPassDialog
