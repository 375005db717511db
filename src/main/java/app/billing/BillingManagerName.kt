// The billing manager under the name the trip screens import.
package app.billing

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx3.asFlow

typealias BillingManager = PurchaseManager

/** Each list of purchases Play delivers as bought, as an RxJava 2 stream. */
val PurchaseManager.purchases: io.reactivex.Observable<List<Purchase>>
    get() = purchasedSubject.asFlow().asObservable()
