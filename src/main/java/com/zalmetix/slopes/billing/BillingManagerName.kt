// The billing manager (app.billing.PurchaseManager) under the name the resort screen imports.
package com.zalmetix.slopes.billing

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx3.asFlow

typealias BillingManager = app.billing.PurchaseManager

/** The products fetched from Play, by product id, as an RxJava 2 stream. */
val app.billing.PurchaseManager.productsWithDetails: io.reactivex.Observable<Map<String, ProductDetails>>
    get() = productDetailsSubject.asFlow().asObservable()
