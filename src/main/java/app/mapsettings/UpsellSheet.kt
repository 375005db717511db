package app.mapsettings

/** The map controls' upsell: the premium sheet (billing answers unpaid), given its source and consumables warning as arguments. */
typealias UpsellSheet = app.premium.PremiumUpsellDialogFragment
