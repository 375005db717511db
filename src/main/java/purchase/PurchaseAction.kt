package purchase

/** The purchase sheet's billing start (mode 1 launches the billing flow) under the purchase task's name. */
typealias PurchaseAction = app.dispatch3.PurchaseStarter
