package session

/** What SyncServiceProviderFactory builds (the merch manager), under the name SlopesComponent casts it to. */
typealias SessionManager = app.merch.MerchManager
