package app.billing3

/** The purchase launch's result (app.billing.PurchaseResult) under the name the upsell screens use. */
typealias PurchaseResult = app.billing.PurchaseResult
