package app.billing

/** A store product the screens offer: the billing library's product details as the store answers them. */
typealias Product = com.android.billingclient.api.ProductDetails
