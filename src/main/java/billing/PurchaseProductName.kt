// A product of the premium upsell sheet (app.billing.Product) under the name the background task imports.
package billing

typealias PurchaseProduct = app.billing.Product
