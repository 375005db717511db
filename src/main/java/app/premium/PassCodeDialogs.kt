package app.premium

/** The claim-pass and redeem-code sheets under the names their openers use (app.deeplink.SheetOpener). */
typealias ClaimPassDialog = app.dispatch3.ClaimPassDialog
typealias RedeemCodeDialog = app.dispatch3.RedeemCodeDialog
