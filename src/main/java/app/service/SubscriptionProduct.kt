package app.service

/** A store product offered for purchase (subscription or one-time pass): the billing library's product details. */
typealias SubscriptionProduct = com.android.billingclient.api.ProductDetails

/** A store product under the upsell states' other name: the billing library's product details. */
typealias Product = com.android.billingclient.api.ProductDetails
