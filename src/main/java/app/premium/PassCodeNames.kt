package app.premium

/** The claim-pass and redeem-code sheets' arguments and states under the names their openers use. */
typealias ClaimPassArgs = app.dispatch3.ClaimPassArgs
typealias ClaimPassState = app.dispatch3.ClaimPassState
typealias RedeemCodeArgs = app.dispatch3.RedeemCodeArgs
typealias RedeemCodeState = app.dispatch3.RedeemCodeState
