package account

/**
 * The start code's name for the account repository (app.activity.AccountRepository), which also
 * keeps the user's purchases in step with the server.
 */
typealias PurchaseRepository = app.activity.AccountRepository
