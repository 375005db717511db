/*
 * Runs a purchase through the billing client and hands its outcome to one registered listener.
 * launchPurchaseFlow checks connectivity and whether a checkout is already running. It then builds
 * the product parameters, plus replacement and old-token parameters taken from the newest existing
 * purchase, registers this object as the purchase manager's callback and launches the flow. A zero
 * response marks the checkout as running and remembers the product. The purchase manager later
 * calls onPurchaseResult for cancellations and errors or onPurchaseSynced for completion, and both
 * clear that state so the next launch is accepted.
 */
package billing

import analytics.AnalyticsManager
import analytics.PurchasedAbandoned as PurchaseAbandonedEvent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment as B_2
import androidx.fragment.app.FragmentActivity
import app.activity.UserStore
import app.activity.UserStore2
import app.backup.BillingIssue
import app.billing.ProductsError
import app.billing.PurchaseListener
import app.billing.PurchaseManager
import app.billing.PurchaseResult
import app.billing.PurchaseResultCallback
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails as SubscriptionProduct
import app.util7.NetworkMonitor
import app.util7.ResourceStrings
import com.zalmetix.slopes.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import com.google.android.material.snackbar.Snackbar
import java.util.ArrayList

/**
 * Holds the billing flow state, a profile asset reader or a set of unit formatters,
 * depending on the constructor that built it.
 */
class BillingManager : PurchaseResultCallback {

    // Purchase manager, executor or context
    val application: Any?

    // Whether a purchase flow is running; for the formatters, whether imperial units are used
    var isInCheckout = false

    // Analytics, diagnostics listener or length format
    val analytics: Any?

    // Network monitor, profile version bytes or percent format
    val networkMonitor: Any?

    // Resource strings or ordinal format
    var strings: Any? = null

    // User store, profile file or date formatter
    val userStore: Any?

    // Product being purchased, APK name or weather unit formatter
    var pendingProductId: Any? = null

    // Purchase callback or distance format
    var purchaseCallback: Any? = null

    /**
     * Each field is typed Any? and cast back at its point of use: application to PurchaseManager,
     * analytics to AnalyticsManager, networkMonitor to NetworkMonitor, strings to ResourceStrings
     * and userStore to UserStore2; purchaseCallback and pendingProductId start out null.
     */
    constructor(
        application: PurchaseManager,
        analytics: AnalyticsManager,
        networkMonitor: NetworkMonitor,
        strings: ResourceStrings,
        userStore: UserStore,
    ) {
        this.application = application
        this.analytics = analytics
        this.networkMonitor = networkMonitor
        this.strings = strings
        this.userStore = userStore
    }

    /**
     * Clears the callback only when it equals the listener passed in, so a listener that has
     * already been replaced by another one stays in place.
     */
    fun removeCallback(listener: PurchaseListener) {
        if ((purchaseCallback as B_2?) == listener) {
            purchaseCallback = null
        }
    }

    /**
     * Response code 1 counts as a cancellation: an abandon event is tracked with the pending
     * product id, or an empty string when none is pending, and the listener is told. Every other
     * code becomes a ProductsError holding a message and a BillingIssue. For example, 12 gives the
     * network message with NETWORK_ERROR. Without a listener no error is delivered, but the
     * checkout state is still reset.
     */
    override fun onPurchaseResult(responseCode: Int, debugMessage: String) {
        if (responseCode == 1) {
            (analytics as AnalyticsManager).trackEvent(PurchaseAbandonedEvent((pendingProductId as String?).orEmpty()))
            (purchaseCallback as B_2?)?.let { (it as PurchaseListener).onPurchaseCancelled() }
        } else {
            (purchaseCallback as B_2?)?.let {
                // Strings are looked up only when a listener exists to receive the error.
                val resourceStrings = strings as ResourceStrings
                val errorData = when (responseCode) {
                    -3, 2 -> {
                        Pair(resourceStrings.getString(R.string.billing_error_service_unavailable), BillingIssue.BILLING_ISSUE_SERVICE_UNAVAILABLE)
                    }
                    3 -> {
                        Pair(resourceStrings.getString(R.string.billing_error_update_play), BillingIssue.BILLING_ISSUE_BILLING_UNAVAILABLE)
                    }
                    4 -> {
                        Pair(resourceStrings.getString(R.string.billing_error_item_unavailable), BillingIssue.BILLING_ISSUE_ITEM_UNAVAILABLE)
                    }
                    5 -> {
                        // A developer error is sent to Crashlytics with the debug message before
                        // being reported to the listener.
                        FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Dev error during purchase: $debugMessage"))
                        Pair(resourceStrings.getString(R.string.billing_error_developer), BillingIssue.BILLING_ISSUE_DEVELOPER_ERROR)
                    }
                    6 -> {
                        Pair(resourceStrings.getString(R.string.billing_error_generic), BillingIssue.BILLING_ISSUE_ERROR)
                    }
                    7 -> {
                        Pair(resourceStrings.getString(R.string.billing_error_owned), BillingIssue.BILLING_ISSUE_ITEM_ALREADY_OWNED)
                    }
                    8 -> {
                        Pair(resourceStrings.getString(R.string.billing_error_not_owned), BillingIssue.BILLING_ISSUE_ITEM_NOT_OWNED)
                    }
                    -2 -> {
                        Pair(resourceStrings.getString(R.string.billing_error_features), BillingIssue.BILLING_ISSUE_FEATURE_NOT_SUPPORTED)
                    }
                    -1 -> {
                        Pair(resourceStrings.getString(R.string.billing_error_service_disconnected), BillingIssue.BILLING_ISSUE_SERVICE_DISCONNECTED)
                    }
                    12 -> {
                        Pair(resourceStrings.getString(R.string.billing_error_network), BillingIssue.BILLING_ISSUE_NETWORK_ERROR)
                    }
                    else -> {
                        // Any code not listed above, for example 9, is recorded to Crashlytics and
                        // reported exactly like code 5.
                        FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Unhandled BillingResponseCode: $responseCode. Message: $debugMessage"))
                        Pair(resourceStrings.getString(R.string.billing_error_developer), BillingIssue.BILLING_ISSUE_DEVELOPER_ERROR)
                    }
                }

                (it as PurchaseListener).onPurchaseError(ProductsError(errorData.first, errorData.second))
            }
        }
        // Reset after every outcome, whether cancelled or failed, so launchPurchaseFlow stops
        // returning IGNORE for a running checkout.
        isInCheckout = false
        pendingProductId = null
    }

    /** The purchase of [productId] is synced with the account: the screen hears it and checkout ends. */
    override fun onPurchaseSynced(productId: String?) {
        (purchaseCallback as B_2?)?.let {
            // When the synced id is null the pending product id is used instead, and an empty
            // string when both are null.
            PurchaseListener.completed(it as PurchaseListener, productId ?: (pendingProductId as String?).orEmpty())
        }
        // Same reset as in onPurchaseResult, ending the checkout.
        isInCheckout = false
        pendingProductId = null
    }

    /** [launchPurchaseFlow] under the name the purchase screens call. */
    fun purchase(activity: FragmentActivity, rootView: View, product: SubscriptionProduct, offerToken: String?) =
        launchPurchaseFlow(activity, rootView, product, offerToken)

    /**
     * Returns IGNORE when offline, when a checkout is already running, or when the launch returns
     * a nonzero code, showing a snackbar in the first and last cases. SUCCESS comes only after a
     * zero launch code. The purchase's final outcome arrives later through the callbacks.
     */
    fun launchPurchaseFlow(activity: FragmentActivity, rootView: View, product: SubscriptionProduct, offerToken: String?): PurchaseResult {
        val productID = product.productId

        // Early out if internet connection is unavailable
        val networkInfo = (networkMonitor as NetworkMonitor).connectionState.m()
        // A null connection state is treated the same as a disconnected one.
        if (networkInfo == null || !networkInfo.connected) {
            Snackbar.make(rootView, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            AppLog.log.w("Failed to purchase because internet is unavailable")
            return PurchaseResult.IGNORE
        }

        // Ignore the launch while user is currently in checkout
        if (isInCheckout) {
            // A second launch while a flow is running returns here without touching the billing
            // client or the callback registration.
            return PurchaseResult.IGNORE
        }

        val purchaseManager = application as PurchaseManager
        val currentUserStore = userStore as UserStore2

        // Account token of the signed in user, if any
        val obfuscatedAccountId = if (currentUserStore.isLoggedIn()) {
            // Null when the account metadata is missing; a blank token is dropped further down
            // before it reaches the flow parameters.
            currentUserStore.accountMetadata?.iapAccountToken
        } else {
            null
        }

        // Launch sub flow
        purchaseManager.purchaseCallback = this
        AppLog.log.i("Launch billing flow for product: $productID")
        val billingClient = purchaseManager.billingClient
        // The launch goes ahead even when the client is not ready; the result code of
        // launchBillingFlow then decides the outcome.
        if (!billingClient.isReady) {
            AppLog.log.w("Launch billing flow: BillingClient is not ready")
        }

        // Picks the most recent purchase; a purchase without "purchaseTime" counts as 0, and an
        // empty list gives null.
        val oldPurchase = purchaseManager.purchases.maxByOrNull { it.purchaseTime }
        // The product's one-time offer token is set first, if present. A caller-supplied
        // offerToken below replaces it, since a later setOfferToken call overwrites the earlier
        // value.
        val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        paramsBuilder.setProductDetails(product)
        val offerDetails = product.oneTimePurchaseOfferDetails
        if (offerDetails != null) {
            val productOfferToken = offerDetails.offerToken
            if (productOfferToken != null) {
                paramsBuilder.setOfferToken(productOfferToken)
            }
        }

        // Use the given offer token, if any
        if (offerToken != null) {
            // A non-null but empty token throws rather than returning IGNORE, so callers must pass
            // null when there is no offer.
            if (TextUtils.isEmpty(offerToken)) {
                throw IllegalArgumentException("offerToken can not be empty")
            }
            paramsBuilder.setOfferToken(offerToken)
        }

        // Set subscription replacement params when replacing a previous sub with a new one
        val oldSku = oldPurchase?.products?.firstOrNull()
        // Replacement parameters are set only for product ids in SUBSCRIPTION_PRODUCT_IDS, and
        // only when the newest purchase's first product id is non-blank.
        if (PurchaseManager.SUBSCRIPTION_PRODUCT_IDS.contains(productID) && (oldSku?.isNotBlank() == true)) {
            // Modes by current and new product: season pass to household pass gives 2 (prorated
            // price), the same product again gives 3 (no proration), household pass to season pass
            // gives 6 (deferred). Any other pair gives 5 (full price) and is recorded to
            // Crashlytics.
            val replacement = when (oldSku) {
                "com.zalmetix.slopes.seasonpass" -> {
                    when (productID) {
                        "com.zalmetix.slopes.householdpass" -> Pair(2, "CHARGE_PRORATED_PRICE")
                        "com.zalmetix.slopes.seasonpass" -> Pair(3, "WITHOUT_PRORATION")
                        else -> {
                            val message = "Replacing $oldSku with unknown product: $productID"
                            FirebaseCrashlytics.getInstance().recordException(IllegalStateException(message))
                            AppLog.log.w(message)
                            Pair(5, "CHARGE_FULL_PRICE")
                        }
                    }
                }
                "com.zalmetix.slopes.householdpass" -> {
                    when (productID) {
                        "com.zalmetix.slopes.seasonpass" -> Pair(6, "DEFERRED")
                        "com.zalmetix.slopes.householdpass" -> Pair(3, "WITHOUT_PRORATION")
                        else -> {
                            val message = "Replacing $oldSku with unknown product: $productID"
                            FirebaseCrashlytics.getInstance().recordException(IllegalStateException(message))
                            AppLog.log.w(message)
                            Pair(5, "CHARGE_FULL_PRICE")
                        }
                    }
                }
                else -> {
                    val message = "Replacing unknown current product $oldSku with product: $productID"
                    FirebaseCrashlytics.getInstance().recordException(IllegalStateException(message))
                    AppLog.log.w(message)
                    Pair(5, "CHARGE_FULL_PRICE")
                }
            }

            // Only the integer mode reaches the builder; the text in the pair exists just for this
            // log line.
            AppLog.log.i("Launch billing flow: set replacement mode ${replacement.second} for sub product: $oldSku")
            val replacementParams = BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams.newBuilder()
            replacementParams.setOldProductId(oldSku)
            replacementParams.setReplacementMode(replacement.first)
            paramsBuilder.setSubscriptionProductReplacementParams(replacementParams.build())
        }

        // build() refuses a missing ProductDetails ("ProductDetails is required for constructing
        // ProductDetailsParams.").
        val productDetailsParamsList = listOf(paramsBuilder.build())
        // With no old purchase no update params are set, so the launch passes without an old
        // token.
        var updateParams: BillingFlowParams.SubscriptionUpdateParams? = null
        // The list always holds exactly the one params object built above, so the empty and null
        // checks that follow do not throw for it.
        val productDetailsParams = ArrayList(productDetailsParamsList)
        val accountId = if (obfuscatedAccountId != null && !obfuscatedAccountId.isBlank()) obfuscatedAccountId else null

        // Set oldToken api on the builder whenever possible
        if (PurchaseManager.SUBSCRIPTION_PRODUCT_IDS.contains(productID) && oldPurchase != null) {
            AppLog.log.i("Launch billing flow: set old purchase token for sub: ${oldPurchase.products}")
            // The purchase's "token", else its "purchaseToken", else an empty string; build()
            // refuses an empty one ("Old SKU purchase information(token/id) or original external
            // transaction id must be provided.").
            val purchaseToken = oldPurchase.purchaseToken
            // Set for every subscription product that has an existing purchase, even when the
            // replacement parameters above were skipped because that purchase's first product id
            // was blank.
            updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(purchaseToken).build()
        }

        val empty = productDetailsParams.isEmpty()
        if (empty) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        for (params in productDetailsParams) {
            if (params == null) {
                throw IllegalArgumentException("ProductDetailsParams cannot be null.")
            }
        }

        // Launch flow
        val billingFlowParams = BillingFlowParams.newBuilder()
        // Applied only for a signed-in user with a non-blank account token.
        accountId?.let { billingFlowParams.setObfuscatedAccountId(it) }
        updateParams?.let { billingFlowParams.setSubscriptionUpdateParams(it) }
        billingFlowParams.setProductDetailsParamsList(productDetailsParams)
        // Returns a launch result at once; the purchase itself is reported later through
        // onPurchaseResult or onPurchaseSynced on this object.
        val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams.build())
        val responseCode = billingResult.responseCode
        // Only a zero code means the flow opened; any other code is logged together with its debug
        // message.
        if (responseCode != 0) {
            AppLog.log.e("Failed to launch billing flow. Response code: $responseCode ${billingResult.debugMessage}")
        }

        // Start watching for results if the purchase flow was launched successfully
        val success = responseCode == 0
        // On failure isInCheckout stays false, so the user can try again straight away.
        if (!success) {
            Snackbar.make(rootView, activity.getString(R.string.error_billing_generic), Toast.LENGTH_SHORT).show()
            return PurchaseResult.IGNORE
        } else {
            // Later launches are ignored until a callback clears these fields. The remembered
            // product id feeds the abandon event and the fallback id used when a sync arrives.
            isInCheckout = true
            pendingProductId = productID
            return PurchaseResult.SUCCESS
        }
    }
}
