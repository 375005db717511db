package app.activity

/**
 * A session event: the account's passes were stored anew, [passCount] of them (null when the
 * answer carried none, as after registering).
 */
data class PurchasesUpdated(val passCount: Int?)
