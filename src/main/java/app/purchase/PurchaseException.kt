package app.purchase

/** The fragments' name for the API error that carries its own user-facing text. */
typealias PurchaseException = app.activity.ApiException
