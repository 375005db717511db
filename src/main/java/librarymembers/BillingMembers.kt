package librarymembers

import com.android.billingclient.api.ProductDetails

/** The product's type ("subs" or "inapp"), read by the upsell screens under this name. */
val ProductDetails.type: String
    get() = productType

/** The product's id, read by the upsell screens under this name. */
val ProductDetails.id: String
    get() = productId
