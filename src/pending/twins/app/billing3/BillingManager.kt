/*
 * Connects to Google Play Billing, loads product details for two fixed sets of product ids, and
 * turns owned purchases into background work that syncs them and, for one-time passes, consumes
 * them. The class is its own connection, purchase-update and product-details listener, so those
 * asynchronous results come back into its own methods; purchase queries return through
 * PurchaseQueryCallback. Lifecycle drives the flow: onCreate connects or queries, a successful
 * setup runs both queries, purchase results go through processPurchases, and onDestroy ends the
 * connection. Retryable failures go to scheduleRetry, whose backoff delay is shared by every
 * caller.
 */
package app.billing3

import librarymembers.*
import Za.b_2
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.billing2.BillingHelper
import app.util.NetworkStateObserver
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.UnfetchedProduct
import com.zalmetix.slopes.billing.ConsumeWorker
import com.zalmetix.slopes.sync.PurchaseSyncWorker
import logging.Logger3

class BillingManager(
    application: Application,
    private val networkState: NetworkStateObserver,
) : DefaultLifecycleObserver, BillingClientStateListener, PurchasesUpdatedListener, ProductDetailsResponseListener {
    /**
     * Product details keyed by productId; each successful details response is merged into the map
     * returned by m(), and a later entry replaces an earlier one with the same id.
     */
    private val productDetailsSubject = b_2.l(emptyMap<String, ProductDetails>())
    /**
     * Last list from a successful subscription purchase query, set by PurchaseQueryCallback;
     * in-app query results and purchase-update results are never stored here.
     */
    var purchases: List<Purchase>? = null
    /**
     * Products the store could not return, keyed by productId; an id is dropped once it appears
     * among the fetched details.
     */
    private val unfetchedProductsSubject = b_2.l(emptyMap<String, UnfetchedProduct>())
    private val billingClient: BillingClient
    private val workManager: WorkManager
    private val mainHandler: Handler
    /**
     * Backoff delay for the next scheduleRetry; it starts at 5000 ms, doubles after each scheduled
     * retry, and goes back to 5000 ms on a setup result that is not retried and on disconnection.
     */
    private var retryDelayMs: Long
    /**
     * Receives the code of the next purchase update that is not 0 and is then set to null, so it
     * hears at most one failure; onResume skips the purchase query while it is set.
     */
    var purchaseErrorListener: BillingHelper? = null

    init {
        billingClient = BillingClient.newBuilder(application)
            .apply {
                // Routes purchase updates to onPurchasesUpdated of this manager.
                setListener(this@BillingManager)
                // Allows one-time products to reach the PENDING state, which processPurchases only
                // logs.
                enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                enableAutoServiceReconnection()
            }
            .build()
        workManager = WorkManager.getInstance(application)
        // Handler on the main looper, so scheduled retries run on the main thread whatever thread
        // called scheduleRetry.
        mainHandler = Handler(Looper.getMainLooper())
        retryDelayMs = 5000L
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Logger3.logger.info("Billing setup finished. Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // Codes -1 and 2 retry with backoff; 0 resets the delay and loads details and purchases;
        // any other code only resets the delay and logs.
        when (billingResult.responseCode) {
            -1, /* always retry */
            2 -> {
                Logger3.logger.info("Failed to setup billing. Retrying. Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
                // The retry re-runs queryProductDetails, not startConnection; the first retry
                // waits 5000 ms and the next 10000 ms unless the delay is reset in between.
                scheduleRetry()
            }

            0 -> {
                retryDelayMs = 5000L
                queryProductDetails()
                queryPurchases()
            }

            else -> {
                retryDelayMs = 5000L
                Logger3.logger.error("Failed to setup billing. Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Logger3.logger.info("Purchases updated. Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // Code 0 processes the returned purchases and then re-queries all owned purchases; every
        // other code goes to purchaseErrorListener, with 1 and 7 only logged differently before
        // being forwarded the same way.
        when (billingResult.responseCode) {
            0 -> {
                processPurchases(purchases)
                // A fresh query reprocesses purchases of both types; repeated work for the same
                // purchase is held back by the KEEP policy on its unique work name in
                // processPurchases.
                queryPurchases()
            }

            1 -> {
                Logger3.logger.info("Purchases updated: User cancelled")
                purchaseErrorListener?.handleBillingResponse(
                    responseCode = 1,
                    debugMessage = billingResult.debugMessage,
                )
                // Cleared after one report, so later updates reach no listener until a new one is
                // set.
                purchaseErrorListener = null
            }

            7 -> {
                Logger3.logger.info("Purchases updated: User already owns item")
                purchaseErrorListener?.handleBillingResponse(
                    responseCode = 7,
                    debugMessage = billingResult.debugMessage,
                )
                purchaseErrorListener = null
            }

            else -> {
                Logger3.logger.warning("Failed to update purchases. Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
                purchaseErrorListener?.handleBillingResponse(
                    responseCode = billingResult.responseCode,
                    debugMessage = billingResult.debugMessage,
                )
                purchaseErrorListener = null
            }
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult) {
        Logger3.logger.info("Product details response. Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // Both queries sent by queryProductDetails answer here separately; -1, 2 and 6 schedule a
        // retry, 0 merges the results, and other codes are only logged.
        when (billingResult.responseCode) {
            -1, /* always retry */
            2,
            6 -> {
                Logger3.logger.warning("Failed to retrieve product details. Retrying. Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
                scheduleRetry()
            }

            0 -> {
                // When m() returns a map, the new details are added to it by productId and the
                // union is published; e.g. a map holding the two season-pass ids plus a response
                // with the two temp-pass ids yields all four.
                productDetailsSubject.m()?.also { set ->
                    productDetailsSubject.onNext(
                        set + productDetailsResult
                            .productDetailsList
                            .associateBy { it.productId },
                    )
                }
                // Runs after the details update above, so the fetched ids read next already
                // include products from this same response.
                unfetchedProductsSubject.m()?.also { set ->
                    val fetchedProductIds = productDetailsSubject.m()?.keys ?: emptySet()
                    val newlyUnfetchedProducts = productDetailsResult
                        .unfetchedProductList
                        .associateBy { it.productId }
                    // Old unfetched entries whose id has since been fetched are dropped; e.g. an
                    // id X that was unfetched earlier and now sits in the details map leaves this
                    // map. New unfetched entries then overwrite old ones with the same id.
                    val existingUnfetchedProducts = set.filterKeys { it !in fetchedProductIds }
                    unfetchedProductsSubject.onNext(existingUnfetchedProducts + newlyUnfetchedProducts)

                    // Only products unfetched in this response are logged, with the status code
                    // mapped to a name; codes other than 0, 2, 3 and 4 log as STATUS_CODE_UNKNOWN.
                    newlyUnfetchedProducts.forEach { (productId, product) ->
                        val productType = product.productType
                        val status = when (product.statusCode) {
                            0 -> "UNKNOWN"
                            2 -> "INVALID_PRODUCT_ID_FORMAT"
                            3 -> "PRODUCT_NOT_FOUND"
                            4 -> "NO_ELIGIBLE_OFFER"
                            else -> "STATUS_CODE_UNKNOWN"
                        }

                        Logger3.logger.warning("Unfetched product: $productId, type: $productType, reason: $status")
                    }
                }
            }

            else -> {
                Logger3.logger.error("Failed to retrieve product details. Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
            }
        }
    }

    fun processPurchases(purchases: List<Purchase>?) {
        // Null and empty lists return at once, so callers can pass a purchase update's nullable
        // list straight through.
        if (purchases.isNullOrEmpty()) {
            return
        }

        Logger3.logger.info("Process purchases: ${purchases.size} purchase(s)")

        // Only PURCHASED and PENDING states are handled; a purchase in any other state is skipped
        // without logging.
        purchases.forEach { purchase ->
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    Logger3.logger.info(
                        "PURCHASED products: ${purchase.products}. Quantity: ${purchase.quantity}. Order ID: ${
                            purchase.orderId
                        }. Time: ${purchase.purchaseTime}",
                    )

                    // A purchase counts as a consumable one-time pass when any of its products is
                    // in TEMP_PASS_PRODUCT_IDS.
                    val isInAppOneTimePurchase = purchase
                        .products
                        .any { Companion.TEMP_PASS_PRODUCT_IDS.contains(it) }
                    val isNeedingConsumption = isInAppOneTimePurchase

                    val isAlreadySyncedAndAcknowledged = purchase.isAcknowledged
                    // An acknowledged purchase with no temp-pass product needs no work;
                    // acknowledged temp passes still go on to consumption.
                    if (!isNeedingConsumption && isAlreadySyncedAndAcknowledged) {
                        Logger3.logger.info("Already synced / acknowledged subscription purchase: ${purchase.products}")
                        return@forEach
                    }

                    // A missing state counts as not connected; the value is only logged, because
                    // the sync work waits for a network through its constraint.
                    val isConnected = networkState.state.m()?.isConnected == true

                    Logger3.logger.info("Syncing purchase: ${purchase.products}. Connected? $isConnected")

                    // The sync worker needs a connected network, so enqueuing while offline defers
                    // the sync instead of running it.
                    val basePurchaseSyncConstraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()

                    val purchaseSyncRequest = OneTimeWorkRequestBuilder<PurchaseSyncWorker>()
                        .setConstraints(basePurchaseSyncConstraints)
                        .addTag("TAG_PURCHASE_SYNC_WORK")
                        .setInputData(
                            workDataOf(
                                "KEY_SIGNATURE" to purchase.signature,
                                "KEY_ORIGINAL_JSON" to purchase.originalJson,
                            ),
                        )
                        .build()

                    // Only temp-pass purchases get a consume request, which has no network
                    // constraint and carries only the purchase token.
                    val purchaseConsumeRequest = if (!isInAppOneTimePurchase) {
                        null
                    } else {
                        OneTimeWorkRequestBuilder<ConsumeWorker>()
                            .addTag("TAG_PURCHASE_CONSUME_WORK")
                            .setInputData(
                                workDataOf(
                                    "KEY_PURCHASE_TOKEN" to purchase.purchaseToken,
                                ),
                            )
                            .build()
                    }

                    when {
                        // Three cases: an acknowledged temp pass only needs consuming; an
                        // unacknowledged temp pass is synced and then consumed; anything else is
                        // only synced.
                        purchaseConsumeRequest != null && isAlreadySyncedAndAcknowledged -> {
                            Logger3.logger.info("In-app purchase is synced but needs consumption: ${purchase.products}")

                            // All cases share the unique name SYNC_PURCHASE_ plus the signature,
                            // and KEEP ignores a new request while unfinished work of that name
                            // exists; e.g. a consume-only request for a purchase whose sync chain
                            // is still running is dropped.
                            workManager.enqueueUniqueWork(
                                "SYNC_PURCHASE_${purchase.signature}",
                                ExistingWorkPolicy.KEEP,
                                purchaseConsumeRequest,
                            )
                        }

                        purchaseConsumeRequest != null -> {
                            Logger3.logger.info("In-app purchase needs sync & consumption: ${purchase.products}")

                            // Sync runs first and consumption only after it, since chained
                            // WorkManager work starts only when its prerequisite has succeeded.
                            var chain = workManager
                                .beginUniqueWork(
                                    "SYNC_PURCHASE_${purchase.signature}",
                                    ExistingWorkPolicy.KEEP,
                                    purchaseSyncRequest,
                                )

                            // The list always holds one request, so the consume step is always
                            // chained.
                            listOf(purchaseConsumeRequest).takeIf(List<OneTimeWorkRequest>::isNotEmpty)?.let {
                                chain = chain.then(it)
                            }

                            chain.enqueue()
                        }

                        else -> {
                            Logger3.logger.info("Subscription purchase needs sync: ${purchase.products}")

                            workManager
                                .enqueueUniqueWork(
                                    "SYNC_PURCHASE_${purchase.signature}",
                                    ExistingWorkPolicy.KEEP,
                                    purchaseSyncRequest,
                                )
                        }
                    }

                    // The observed id is the last step enqueued for this purchase: the consume
                    // request for temp passes, otherwise the sync request.
                    val lastRequestId = when {
                        purchaseConsumeRequest != null -> purchaseConsumeRequest.id
                        else -> purchaseSyncRequest.id
                    }

                    // Follow the last request of this purchase's work
                    workManager
                        .getWorkInfoByIdLiveData(lastRequestId)
                        .observeForever(PurchaseWorkInfoObserver(purchase.products, this, lastRequestId))
                }

                // Pending purchases are only logged; work is scheduled only once a later update or
                // query reports them as PURCHASED.
                Purchase.PurchaseState.PENDING -> {
                    Logger3.logger.info(
                        "PENDING products: ${purchase.products}. Quantity: ${purchase.quantity}. Order ID: ${
                            purchase.orderId
                        }. Time: ${purchase.purchaseTime}",
                    )
                }
            }
        }
    }

    fun queryProductDetails() {
        Logger3.logger.debug("Query product details")

        // An unsupported feature is only logged; both queries below are still sent.
        val featureSupportedResult = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
        if (featureSupportedResult.responseCode != 0) {
            Logger3.logger.warning("Product details not supported. Response code: ${featureSupportedResult.responseCode} ${featureSupportedResult.debugMessage}")
        }

        // Season-pass ids are queried as subscriptions and temp-pass ids as in-app products in two
        // separate calls, each answered by its own call to onProductDetailsResponse.
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams
                .newBuilder()
                .setProductList(
                    SEASON_PASS_PRODUCT_IDS.map {
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(it)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    },
                )
                .build(),
            this,
        )

        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams
                .newBuilder()
                .setProductList(
                    TEMP_PASS_PRODUCT_IDS.map {
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(it)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    },
                )
                .build(),
            this,
        )
    }

    fun queryPurchases() {
        // Not being ready is only logged; both queries are still sent.
        if (!billingClient.isReady) {
            Logger3.logger.warning("Query purchases: BillingClient is not ready")
        }

        Logger3.logger.debug("Query purchases (Subs)")
        // Query type 0 marks the subscription query and 1 the in-app one, which decides in
        // PurchaseQueryCallback whether the result is also stored in purchases.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            PurchaseQueryCallback(
                owner = this,
                queryType = 0,
            ),
        )

        Logger3.logger.debug("Query purchases (In-app)")
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build(),
            PurchaseQueryCallback(
                owner = this,
                queryType = 1,
            ),
        )
    }

    /**
     * Schedules a retry without caring too much about what failed.
     */
    fun scheduleRetry() {
        // Whatever failed, the retry re-runs only queryProductDetails; e.g. three retries in a row
        // wait 5000, 10000 and 20000 ms. The delay is doubled after posting, so the current value
        // applies to this retry.
        mainHandler.postDelayed(
            { queryProductDetails() },
            retryDelayMs,
        )
        retryDelayMs *= 2
    }

    override fun onBillingServiceDisconnected() {
        Logger3.logger.info("Billing service disconnected")
        // Resets the backoff before retrying, so a disconnection always retries after 5000 ms.
        retryDelayMs = 5000L
        scheduleRetry()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Re-queries purchases on resume, but only once the client is ready and while
        // purchaseErrorListener is null.
        if (billingClient.isReady && purchaseErrorListener == null) {
            queryPurchases()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        Logger3.logger.debug("ON_CREATE")

        // If already connected, both queries run directly; otherwise startConnection leads to
        // onBillingSetupFinished, which runs them on success.
        if (billingClient.isReady) {
            queryProductDetails()
            queryPurchases()
            return
        }

        Logger3.logger.debug("BillingClient: Start connection...")
        billingClient.startConnection(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Logger3.logger.debug("ON_DESTROY")

        // The connection is ended only if the client reports ready.
        if (billingClient.isReady) {
            Logger3.logger.debug("BillingClient can only be used once -- closing connection")
            billingClient.endConnection()
        }
    }

    companion object {
        @JvmField
        val TEMP_PASS_PRODUCT_IDS = listOf("com.zalmetix.slopes.temppass", "com.zalmetix.slopes.passbundle7")
        /**
         * Season-pass ids: queried as subscriptions and synced without consumption.
         */
        @JvmField
        val SEASON_PASS_PRODUCT_IDS = listOf("com.zalmetix.slopes.seasonpass", "com.zalmetix.slopes.householdpass")
    }
}
