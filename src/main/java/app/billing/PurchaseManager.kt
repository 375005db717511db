/*
 * Connects to Google Play Billing, fetches details for two one-time passes and two subscriptions,
 * and hands non-pending purchases that still need work to WorkManager to be synced and, for
 * passes, consumed. Lifecycle callbacks drive it: onCreate starts the connection,
 * onBillingSetupFinished then queries products and purchases, and onStart queries owned purchases
 * again. Results of a launched purchase flow arrive in onPurchasesUpdated, which reports failures
 * to purchaseCallback and sends successes through processPurchases. Failed setup, failed product
 * queries and disconnects are retried on the main thread after a delay that starts at five seconds
 * and doubles each time. Product results are published through BehaviorSubjects, so late
 * subscribers get the latest map.
 */
package app.billing

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.util7.NetworkMonitor
import app.util4.AppLog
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
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx3.asFlow
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Registered as its own listener for connection state, purchase updates and product detail
 * responses, so every asynchronous Play result comes back into this one instance.
 */
class PurchaseManager(
    application: Application,
    val networkState: NetworkMonitor
) : DefaultLifecycleObserver, BillingClientStateListener, PurchasesUpdatedListener, ProductDetailsResponseListener {

    companion object {
        /**
         * Product ids sold as one-time purchases; processPurchases treats any purchase containing
         * one of these as consumable, so it is consumed after syncing.
         */
        val INAPP_PRODUCT_IDS = listOf(
            "com.zalmetix.slopes.temppass",
            "com.zalmetix.slopes.passbundle7"
        )
        /**
         * Product ids queried with type "subs"; a purchase containing only these is synced and not
         * consumed.
         */
        val SUBSCRIPTION_PRODUCT_IDS = listOf(
            "com.zalmetix.slopes.seasonpass",
            "com.zalmetix.slopes.householdpass"
        )
    }

    val billingClient: BillingClient
    val workManager = WorkManager.getInstance(application)
    var pendingProducts: List<ProductDetails>? = null
    /**
     * Retries are posted here, so retry() and the billing calls it makes run on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Delay before the next retry in milliseconds; scheduleRetry doubles it after each post, while
     * successful setup, a non-retryable setup failure and a disconnect reset it to 5000.
     */
    var retryDelayMs = 5000L
    /**
     * Receives the response code of a failed, cancelled or already-owned purchase and is cleared
     * after one call; while it is set, onStart does not query purchases.
     */
    var purchaseCallback: PurchaseResultCallback? = null
    /** The subscriptions the last subscription query returned. */
    var purchases: List<Purchase> = emptyList()
    /**
     * Latest product details keyed by product id; it starts as an empty map so subscribers always
     * get a value, and each successful response merges into it instead of replacing it.
     */
    val productDetailsSubject = BehaviorSubject.createDefault(emptyMap<String, ProductDetails>())

    /** The products fetched from Play, by product id, as an RxJava 2 stream. */
    val productsWithDetails: io.reactivex.Observable<Map<String, ProductDetails>>
        get() = productDetailsSubject.asFlow().asObservable()
    /**
     * Products Play could not return, keyed by id; an id fetched successfully later is removed
     * from this map.
     */
    val unfetchedProductsSubject = BehaviorSubject.createDefault(emptyMap<String, UnfetchedProduct>())
    /** Each list of purchases Play delivers as updated (response code 0). */
    val purchasedSubject: PublishSubject<List<Purchase>> = PublishSubject.create()

    /**
     * The client is built once here; pending one-time purchases are enabled so they arrive in the
     * PENDING state, which processPurchases logs and skips.
     */
    init {
        val builder = BillingClient.newBuilder(application)
        builder.setListener(this)
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        billingClient = builder.build()
    }

    /**
     * Only code 0 reaches processing; 1 (cancelled) and 7 (already owned) are logged at info and
     * every other code at warn, and each of these paths passes the code to purchaseCallback once
     * and then clears it.
     */
    override fun onPurchasesUpdated(result: BillingResult, list: List<Purchase>?) {
        val a = AppLog.log
        a.info("Purchases updated. Response code: ${result.responseCode} ${result.debugMessage}")
        val code = result.responseCode
        if (code != 0) {
            if (code != 1) {
                if (code != 7) {
                    a.warn("Failed to update purchases. Response code: $code ${result.debugMessage}")
                    purchaseCallback?.onPurchaseResult(result.responseCode, result.debugMessage)
                    purchaseCallback = null
                    return
                }
                a.info("Purchases updated: User already owns item")
                purchaseCallback?.onPurchaseResult(7, result.debugMessage)
                purchaseCallback = null
                return
            }
            a.info("Purchases updated: User cancelled")
            purchaseCallback?.onPurchaseResult(1, result.debugMessage)
            purchaseCallback = null
            return
        }
        // On success the raw list is emitted first, then processPurchases handles each purchase,
        // and a full purchase query runs as well.
        list?.let { purchasedSubject.onNext(it) }
        processPurchases(list)
        queryPurchases()
    }

    /**
     * Called twice for each queryProductDetails call, once for subscriptions and once for passes,
     * so results are merged into the existing map. Codes -1, 2 and 6 schedule a backed-off retry;
     * any other non-zero code is logged as an error and not retried.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult) {
        val a = AppLog.log
        a.info("Product details response. Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
        val code = billingResult.responseCode
        if (code == -1 || code == 0 || code == 2 || code == 6) {
            if (code == 0) {
                val existingDetails = productDetailsSubject.value
                if (existingDetails != null) {
                    // With + the newer entry wins for a repeated id: {seasonpass: old} +
                    // {seasonpass: new, householdpass} keeps the new seasonpass and adds
                    // householdpass.
                    productDetailsSubject.onNext(existingDetails + productDetailsResult.productDetailsList.associateBy { it.productId })
                }
                val existingUnfetched = unfetchedProductsSubject.value
                if (existingUnfetched != null) {
                    // Read after the onNext above, so these keys include the products this
                    // response just fetched.
                    val fetchedKeys = productDetailsSubject.value?.keys ?: emptySet()
                    val unfetchedMap = productDetailsResult.unfetchedProductList.associateBy { it.productId }
                    // Drop earlier failures for products that have since been fetched
                    val previouslyAttempted = existingUnfetched.filterKeys { it !in fetchedKeys }
                    // Example: earlier failures {temppass, passbundle7}; this response fetched
                    // temppass and failed householdpass, giving {passbundle7, householdpass}.
                    unfetchedProductsSubject.onNext(previouslyAttempted + unfetchedMap)
                    for ((key, value) in unfetchedMap) {
                        // The status code is turned into a label for the log only; codes not
                        // listed, such as 1, read as STATUS_CODE_UNKNOWN.
                        val typeName = when (value.statusCode) {
                            0 -> "UNKNOWN"
                            2 -> "INVALID_PRODUCT_ID_FORMAT"
                            3 -> "PRODUCT_NOT_FOUND"
                            4 -> "NO_ELIGIBLE_OFFER"
                            else -> "STATUS_CODE_UNKNOWN"
                        }
                        AppLog.log.warn("Unfetched product: $key, type: ${value.productType}, reason: $typeName")
                    }
                }
                return
            }
            a.warn("Failed to retrieve product details. Retrying. Response code: $code ${billingResult.debugMessage}")
            scheduleRetry()
            return
        }
        a.error("Failed to retrieve product details. Response code: $code ${billingResult.debugMessage}")
    }

    /**
     * Codes -1 and 2 retry with backoff; 0 resets the delay and starts both queries; any other
     * code resets the delay and stops with an error log, without a retry.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val a = AppLog.log
        a.info("Billing setup finished. Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
        val code = billingResult.responseCode
        if (code == -1 || code == 0 || code == 2) {
            if (code == 0) {
                retryDelayMs = 5000L
                queryProductDetails()
                queryPurchases()
                return
            }
            a.info("Failed to setup billing. Retrying. Response code: $code ${billingResult.debugMessage}")
            scheduleRetry()
            return
        }
        retryDelayMs = 5000L
        a.error("Failed to setup billing. Response code: $code ${billingResult.debugMessage}")
    }

    /**
     * Null or empty input does nothing; pending purchases are only logged and left for a later
     * update.
     */
    fun processPurchases(list: List<Purchase>?) {
        if (list != null && list.isNotEmpty()) {
            AppLog.log.info("Process purchases: ${list.size} purchase(s)")
            for (purchase in list) {
                if (purchase.purchaseState != Purchase.PurchaseState.PENDING) {
                    val a = AppLog.log
                    val products = purchase.products
                    val quantity = purchase.quantity
                    val orderId = purchase.orderId
                    val time = purchase.purchaseTime
                    a.info("PURCHASED products: $products. Quantity: $quantity. Order ID: $orderId. Time: $time")
                    val productIds = purchase.products
                    // In-app passes must be consumed after syncing; subscriptions only need syncing
                    val isOneTimeProduct = productIds.isNotEmpty() && productIds.any { it in INAPP_PRODUCT_IDS }
                    // Acknowledged subscriptions are skipped as already synced; an acknowledged
                    // pass still continues because it may still need consuming.
                    if (isOneTimeProduct || !purchase.isAcknowledged) {
                        val aLog = AppLog.log
                        // The connection state is only logged; the network constraint below is
                        // what holds the sync work until the device is online.
                        val connected = networkState.connectionState.m()?.connected ?: false
                        aLog.info("Syncing purchase: $productIds. Connected? $connected")
                        val constraints = Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                        val signature = purchase.signature
                        val oneTimeBuilder = OneTimeWorkRequest.Builder(PurchaseSyncWorker::class.java)
                        val dataBuilder = Data.Builder()
                        // The sync worker receives the purchase signature and its original JSON
                        // under these keys.
                        dataBuilder.putString("KEY_SIGNATURE", signature)
                        dataBuilder.putString("KEY_ORIGINAL_JSON", purchase.originalJson)
                        val inputData = dataBuilder.build()
                        oneTimeBuilder.setInputData(inputData)
                        val syncWork = oneTimeBuilder
                            .setConstraints(constraints)
                            .addTag("TAG_PURCHASE_SYNC_WORK")
                            .build()
                        val workManager = workManager
                        val resultId: java.util.UUID
                        if (isOneTimeProduct) {
                            val consumeWorkRequestBuilder = OneTimeWorkRequest.Builder(ConsumeWorker::class.java)
                            val consumeDataBuilder = Data.Builder()
                            val consumeData = consumeDataBuilder
                                .putString("KEY_PURCHASE_TOKEN", purchase.purchaseToken)
                                .build()
                            consumeWorkRequestBuilder.setInputData(consumeData)
                            val consumeWork = consumeWorkRequestBuilder.addTag("TAG_PURCHASE_CONSUME_WORK").build()
                            if (purchase.isAcknowledged) {
                                AppLog.log.info("In-app purchase is synced but needs consumption: $productIds")
                                // Unique work names are built from the purchase signature with
                                // KEEP, so a repeated delivery of the same purchase does not
                                // enqueue a second request while the first is still queued or
                                // running.
                                workManager.enqueueUniqueWork("SYNC_PURCHASE_$signature", ExistingWorkPolicy.KEEP, consumeWork)
                            } else {
                                val wm = workManager
                                AppLog.log.info("In-app purchase needs sync & consumption: $productIds")
                                // Sync must finish before consumption, so both requests are
                                // chained under one unique name; if the sync step fails,
                                // WorkManager does not run the consume step.
                                wm.beginUniqueWork("SYNC_PURCHASE_$signature", ExistingWorkPolicy.KEEP, syncWork).then(consumeWork).enqueue()
                            }
                            // The observed id is the last step of the work: the consume request
                            // for passes and the sync request for subscriptions.
                            resultId = consumeWork.id
                        } else {
                            AppLog.log.info("Subscription purchase needs sync: $productIds")
                            workManager.enqueueUniqueWork("SYNC_PURCHASE_$signature", ExistingWorkPolicy.KEEP, syncWork)
                            resultId = syncWork.id
                        }
                        // observeForever ties the observer to no lifecycle; it is given the
                        // product ids, this manager and the id it watches.
                        workManager.getWorkInfoByIdLiveData(resultId).observeForever(PurchaseWorkObserver(productIds, this, resultId))
                    } else {
                        AppLog.log.info("Already synced / acknowledged subscription purchase: $productIds")
                    }
                } else {
                    val a = AppLog.log
                    val products = purchase.products
                    val quantity = purchase.quantity
                    val orderId = purchase.orderId
                    val time = purchase.purchaseTime
                    a.info("PENDING products: $products. Quantity: $quantity. Order ID: $orderId. Time: $time")
                }
            }
        }
    }

    /**
     * Sends two requests, one with the subscription ids as "subs" and one with the pass ids as
     * "inapp", and both answers arrive in onProductDetailsResponse. If the feature is reported as
     * unsupported, that is only logged and both requests are still sent.
     */
    fun queryProductDetails() {
        AppLog.log.debug("Query product details")
        val productDetailsSupport = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
        if (productDetailsSupport.responseCode != 0) {
            AppLog.log.warn("Product details not supported. Response code: ${productDetailsSupport.responseCode} ${productDetailsSupport.debugMessage}")
        }
        val productList = SUBSCRIPTION_PRODUCT_IDS.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType("subs")
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        billingClient.queryProductDetailsAsync(params, this)
        val inAppProducts = INAPP_PRODUCT_IDS.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType("inapp")
                .build()
        }
        val inAppParams = QueryProductDetailsParams.newBuilder()
            .setProductList(inAppProducts)
            .build()
        billingClient.queryProductDetailsAsync(inAppParams, this)
    }

    /**
     * Runs the subscription and in-app purchase queries as two asynchronous calls, each with its
     * own callback built with 0 or 1. A client that is not ready is only logged, and the queries
     * are still sent.
     */
    fun queryPurchases() {
        val billingClient = billingClient
        if (!billingClient.isReady) {
            AppLog.log.warn("Query purchases: BillingClient is not ready")
        }
        AppLog.log.debug("Query purchases (Subs)")
        val subsListener = PurchasesQueryCallback(this, 0)
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), subsListener)
        AppLog.log.debug("Query purchases (In-app)")
        val inAppListener = PurchasesQueryCallback(this, 1)
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), inAppListener)
    }

    /**
     * Posts with the current delay and then doubles it: from 5000, successive retries wait 5000,
     * 10000 and 20000 ms until something resets the delay.
     */
    fun scheduleRetry() {
        mainHandler.postDelayed({ retry() }, retryDelayMs)
        // Back off exponentially between attempts
        retryDelayMs *= 2L
    }

    /**
     * Runs after a backed-off delay: connects again when the client is not ready, otherwise asks
     * again for the products and purchases.
     */
    fun retry() {
        if (billingClient.isReady) {
            queryProductDetails()
            queryPurchases()
        } else {
            billingClient.startConnection(this)
        }
    }

    /**
     * Refreshes owned purchases each time the owner starts, but only when the client is ready and
     * no purchase result is awaited.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (billingClient.isReady && purchaseCallback == null) {
            queryPurchases()
        }
    }

    /**
     * Queries at once when the client is ready; otherwise it connects, and onBillingSetupFinished
     * then runs the queries.
     */
    override fun onCreate(owner: LifecycleOwner) {
        val a = AppLog.log
        a.debug("ON_CREATE")
        val billingClient = billingClient
        if (billingClient.isReady) {
            queryProductDetails()
            queryPurchases()
        } else {
            a.debug("BillingClient: Start connection...")
            billingClient.startConnection(this)
        }
    }

    /**
     * The connection is ended only when the client is ready; a client that never connected is left
     * unchanged.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        val a = AppLog.log
        a.debug("ON_DESTROY")
        val billingClient = billingClient
        if (billingClient.isReady) {
            a.debug("BillingClient can only be used once -- closing connection")
            billingClient.endConnection()
        }
    }

    /**
     * The delay is reset before scheduling, so the first retry after a drop waits 5000 ms whatever
     * the earlier backoff was; retry() reconnects if the client is still not ready then.
     */
    override fun onBillingServiceDisconnected() {
        AppLog.log.info("Billing service disconnected")
        retryDelayMs = 5000L
        scheduleRetry()
    }
}
