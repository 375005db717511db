package app.premium

/**
 * The premium upsell sheet: the start path builds app.dispatch3's copy (its own view model, billing
 * manager and purchase starter).
 */
typealias PremiumUpsellDialogFragment = app.dispatch3.PremiumUpsellFragment
