package app.access

/** The trial and temporary access records' name for the premium status (app.deeplink.AppUtils). */
typealias AccessStatus = app.deeplink.AppUtils
