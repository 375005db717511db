/*
 * Formats units and drives in-app purchases, with three constructors that give the same eight
 * fields different types. The billing constructor serves launchPurchaseFlow and
 * handleBillingResponse. The asset and executor constructor serves openInputStream and
 * dispatchAsync. The context and unit constructor serves the format methods. Each method casts the
 * fields it reads, so calling it on an instance built by another constructor throws
 * ClassCastException. In billing use, launchPurchaseFlow sets imperial and pendingProductId after
 * a successful launch, and handleBillingResponse reads them and then clears them.
 */
package app.billing2

import librarymembers.*
import android.content.Context
import android.content.res.AssetManager
import android.icu.text.MeasureFormat
import android.icu.text.MessageFormat
import android.icu.text.NumberFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.os.Build
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsTracker
import app.analytics.PurchaseAbandonedEvent
import app.activity2.AccountSession
import app.activity2.UserStore
import app.backup.BillingIssue
import app.billing.ArticleLoaderConfig
import app.billing.CodeMessage
import app.billing.Product
import app.billing.Request
import app.billing.Session
import app.billing.UpdateParams
import app.billing3.BillingManager
import app.billing3.FailureInfo
import app.billing3.ProductListener
import app.billing3.PurchaseResult
import app.crash.Reporter
import app.log.Logger3
import app.parcelable.ActivityStateMachine
import app.snow.forecast.TimelineItemView
import app.units.UnitSystem
import app.util.NetworkStateObserver
import app.util.StringResources
import com.google.android.gms.internal.play_billing.r_2
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.time.format.DateTimeFormatter
import java.util.concurrent.Executor

class BillingHelper {
    /**
     * BillingManager, Executor or Context, depending on the constructor.
     */
    var owner: Any? = null
    /**
     * In unit use this is true for imperial output; in billing use it marks a launched purchase
     * that has not been answered yet.
     */
    var imperial: Boolean = false
    /**
     * AnalyticsTracker, FragmentHost (which ResultRunnable casts it to) or the length
     * MeasureFormat.
     */
    var formatter: Any? = null
    /**
     * NetworkStateObserver, the key from executorKey, or a percent NumberFormat.
     */
    var data: Any? = null
    var messages: Any? = null
    /**
     * UserStore (also cast to AccountSession), File, or a month-day DateTimeFormatter.
     */
    var dateFormatter: Any? = null
    /**
     * Product id of the purchase in flight, the pending id string, or a TimelineItemView.
     */
    var pendingProductId: Any? = null
    /**
     * ProductListener in billing use, or the distance MeasureFormat in unit use.
     */
    var target: Any? = null

    constructor(billing: BillingManager, analytics: AnalyticsTracker, network: NetworkStateObserver, strings: StringResources, store: UserStore) {
        owner = billing; formatter = analytics; data = network; messages = strings; dateFormatter = store
    }

    constructor(manager: AssetManager, executor: Executor, host: FragmentHost, pendingId: String, file: File) {
        imperial = false; owner = executor; formatter = host; pendingProductId = pendingId; dateFormatter = file
        // Below SDK 26 executorKey returns null, so data is then null.
        data = executorKey()
    }

    constructor(context: Context, metricType: UnitSystem) {
        owner = context
        // Only the first configured locale drives every formatter built here.
        val locale = context.resources.configuration.locales.get(0)
        imperial = metricType == UnitSystem.IMPERIAL
        val numFormat = NumberFormat.getInstance(locale)
        // Length output always shows exactly one decimal, so 12 is shown as "12.0".
        numFormat.minimumFractionDigits = 1; numFormat.maximumFractionDigits = 1
        // NARROW width is used for imperial and SHORT for metric.
        formatter = MeasureFormat.getInstance(locale, if (imperial) MeasureFormat.FormatWidth.NARROW else MeasureFormat.FormatWidth.SHORT, numFormat)
        data = NumberFormat.getPercentInstance(locale)
        // ICU ordinal rule, so 3 is formatted as "3rd" in English.
        messages = MessageFormat("{0,ordinal}", locale)
        // Asks the platform for the locale's usual order of month and day.
        dateFormatter = DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, "MMMd"), locale)
        pendingProductId = TimelineItemView(metricType, locale)
        // Distance allows up to one decimal and drops a trailing zero, so 10.0 is shown as "10".
        val fmt2 = NumberFormat.getInstance(locale)
        fmt2.maximumFractionDigits = 1
        target = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.SHORT, fmt2)
    }

    // Picks the key for the running Android version; 31 and above share one.
    private fun executorKey(): ByteArray? {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 31) {
            return AccountRepository.KEY_31
        }
        // 28 to 30 share one key; any version below 26 gets null.
        return when (sdk) {
            26 -> AccountRepository.KEY_26
            27 -> AccountRepository.KEY_27
            28, 29, 30 -> AccountRepository.KEY_28
            else -> null
        }
    }

    /**
     * d is in kilometres; imperial divides by 1.609344 km per mile, so 16.09344 becomes 10 mi.
     */
    fun formatDistance(d: Double): String {
        val fmt = target as MeasureFormat
        return if (imperial) fmt.format(Measure(d / 1.609344, MeasureUnit.MILE))
        else fmt.format(Measure(d, MeasureUnit.KILOMETER))
    }

    /**
     * The value is not converted, only labelled, so 10.0 prints as 10.0 in or 10.0 cm.
     */
    fun formatLength(d: Double): String {
        val f = formatter as MeasureFormat
        return f.format(Measure(d, if (imperial) MeasureUnit.INCH else MeasureUnit.CENTIMETER))
    }

    fun handleBillingResponse(responseCode: Int, debugMessage: String) {
        // Code 1 counts as the user cancelling: it logs an abandonment with the pending id, or an
        // empty string if none, and tells the listener.
        if (responseCode == 1) {
            val analytics = formatter as AnalyticsTracker
            val productId = pendingProductId as String? ?: ""
            analytics.trackEvent(PurchaseAbandonedEvent(productId))
            val listener = target as ProductListener?
            listener?.onPurchaseCancelled()
        } else {
            // For failures nothing is reported when no listener is held, apart from the reporter
            // calls below, which also never run then.
            val listener = target as ProductListener?
            if (listener != null) {
                val response = messages as StringResources
                // Each response code maps to a localized message and a BillingIssue, and the pair
                // goes to onFailure.
                val (debugMessage2, issue) = when (responseCode) {
                    -2 ->
                        Pair(response.getString(2132017346), BillingIssue.BILLING_ISSUE_FEATURE_NOT_SUPPORTED)
                    -1 ->
                        Pair(response.getString(2132017349), BillingIssue.BILLING_ISSUE_SERVICE_DISCONNECTED)
                    12 ->
                        Pair(response.getString(2132017354), BillingIssue.BILLING_ISSUE_NETWORK_ERROR)
                    3 ->
                        Pair(response.getString(2132017347), BillingIssue.BILLING_ISSUE_BILLING_UNAVAILABLE)
                    4 ->
                        Pair(response.getString(2132017353), BillingIssue.BILLING_ISSUE_ITEM_UNAVAILABLE)
                    // Developer errors are also sent to the crash reporter together with the
                    // library's debug message.
                    5 -> {
                        Reporter.instance().record(IllegalStateException("Dev error during purchase: $debugMessage"))
                        Pair(response.getString(2132017348), BillingIssue.BILLING_ISSUE_DEVELOPER_ERROR)
                    }
                    6 ->
                        Pair(response.getString(2132017350), BillingIssue.BILLING_ISSUE_ERROR)
                    7 ->
                        Pair(response.getString(2132017351), BillingIssue.BILLING_ISSUE_ITEM_ALREADY_OWNED)
                    8 ->
                        Pair(response.getString(2132017352), BillingIssue.BILLING_ISSUE_ITEM_NOT_OWNED)
                    -3, 2 ->
                        Pair(response.getString(2132017355), BillingIssue.BILLING_ISSUE_SERVICE_UNAVAILABLE)
                    else -> {
                        // Any code not listed here, including 0, is recorded as unhandled and
                        // shown as a developer error.
                        Reporter.instance().record(IllegalStateException("Unhandled BillingResponseCode: $responseCode. Message: $debugMessage"))
                        Pair(response.getString(2132017348), BillingIssue.BILLING_ISSUE_DEVELOPER_ERROR)
                    }
                }
                listener.onFailure(FailureInfo(debugMessage2, issue))
            }
        }
        // Clearing this on every outcome lets the check in launchPurchaseFlow allow the next
        // purchase.
        imperial = false
        pendingProductId = null
    }

    fun launchPurchaseFlow(activity: FragmentActivity, anchorView: View, product: Product, purchaseToken: String?): PurchaseResult {
        val productId = product.productId
        val networkState = (data as NetworkStateObserver).state.value
        // A null network state counts as offline.
        val isConnected = networkState != null && networkState.isConnected
        if (!isConnected) {
            // A Snackbar duration of 0 is Snackbar.LENGTH_LONG.
            Snackbar.make(anchorView, activity.getString(2132018491), 0).show()
            Logger3.logger.warn("Failed to purchase because internet is unavailable")
            return PurchaseResult.IGNORE
        }
        // A purchase already in flight makes further launches return IGNORE until a response
        // clears the flag.
        if (imperial) {
            return PurchaseResult.IGNORE
        }

        val billingManager = owner as BillingManager
        val store = dateFormatter as UserStore
        val session = (store as AccountSession).accountMetadata
        // The account token is used only for a logged-in user who has metadata.
        val iapToken = if (store.isLoggedIn() && session != null) session.iapAccountToken else null

        // Registers this helper with the manager before the flow starts.
        billingManager.purchaseErrorListener = this
        val logger = Logger3.logger
        logger.info("Launch billing flow for product: $productId")
        val client = billingManager.billingClient
        // A client that is not ready is only logged; the launch still goes ahead.
        if (!client.isReady()) {
            logger.warn("Launch billing flow: BillingClient is not ready")
        }

        val existingPurchases = billingManager.purchases
        // The newest existing purchase is the one being replaced; a missing purchaseTime reads as
        // 0.
        val oldPurchase = existingPurchases?.maxByOrNull { it.c.optLong("purchaseTime") }
        val productDetails = product
        val builder = ActivityStateMachine(4)
        builder.productDetails = productDetails
        // The offer token comes from the product, but a non-null purchaseToken passed in overrides
        // it, and an empty one throws.
        if (productDetails.getOfferDetails() != null) {
            val token = productDetails.getOfferDetails()!!.offerToken
            if (token != null) {
                builder.offerToken = token
            }
        }
        if (purchaseToken != null) {
            if (TextUtils.isEmpty(purchaseToken)) {
                throw IllegalArgumentException("offerToken can not be empty")
            }
            builder.offerToken = purchaseToken
        }

        val oldProductId = oldPurchase?.getProducts()?.firstOrNull()
        // Replacement applies only to season-pass products when the current purchase names a
        // non-blank product id.
        if (BillingManager.SEASON_PASS_PRODUCT_IDS.contains(productId) && oldProductId != null && !oldProductId.isBlank()) {
            // Replacement mode code and its name, chosen from the current and the new product
            val pair = if (oldProductId == "com.zalmetix.slopes.seasonpass") {
                // Codes match the mode names: season to household is 2 (prorated), household to
                // season is 6 (deferred), same product is 3, and anything unknown is reported and
                // falls back to 5.
                when (productId) {
                    "com.zalmetix.slopes.householdpass" -> Pair(2, "CHARGE_PRORATED_PRICE")
                    "com.zalmetix.slopes.seasonpass" -> Pair(3, "WITHOUT_PRORATION")
                    else -> {
                        val msg = "Replacing com.zalmetix.slopes.seasonpass with unknown product: $productId"
                        Reporter.instance().record(IllegalStateException(msg))
                        Logger3.logger.warn(msg)
                        Pair(5, "CHARGE_FULL_PRICE")
                    }
                }
            } else if (oldProductId == "com.zalmetix.slopes.householdpass") {
                when (productId) {
                    "com.zalmetix.slopes.seasonpass" -> Pair(6, "DEFERRED")
                    "com.zalmetix.slopes.householdpass" -> Pair(3, "WITHOUT_PRORATION")
                    else -> {
                        val msg = "Replacing com.zalmetix.slopes.householdpass with unknown product: $productId"
                        Reporter.instance().record(IllegalStateException(msg))
                        Logger3.logger.warn(msg)
                        Pair(5, "CHARGE_FULL_PRICE")
                    }
                }
            } else {
                val msg = "Replacing unknown current product $oldProductId with product: $productId"
                Reporter.instance().record(IllegalStateException(msg))
                Logger3.logger.warn(msg)
                Pair(5, "CHARGE_FULL_PRICE")
            }

            val (replaceCode, replaceMode) = pair
            logger.info("Launch billing flow: set replacement mode $replaceMode for sub product: $oldProductId")
            // Carries the current product id and the chosen mode code into the builder.
            val mode = CodeMessage()
            mode.message = oldProductId
            mode.code = replaceCode
            builder.subscriptionUpdate = mode
        }

        val pudMessage = builder.productDetails
        if (pudMessage == null) {
            throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
        }

        val paramsList = listOf(Request(builder))
        var updateParams = UpdateParams()
        // initialPurchase=true lets the check below pass without an old token; the block below
        // swaps in a fresh UpdateParams when a purchase is being replaced.
        updateParams.initialPurchase = true

        val sdd = ArrayList(paramsList)
        // A blank account token becomes null before it is stored in okState.token.
        val oldProductId1 = if (iapToken != null && !iapToken.isBlank()) iapToken else null

        if (BillingManager.SEASON_PASS_PRODUCT_IDS.contains(productId) && oldPurchase != null) {
            logger.info("Launch billing flow: set old purchase token for sub: ${oldPurchase.getProducts()}")
            val opData = oldPurchase.c
            // Reads "token" and falls back to "purchaseToken".
            val oldToken = opData.optString("token", opData.optString("purchaseToken"))
            // TextUtils.isEmpty(null) is true, so the first throw cannot fire and the second fires
            // only when both keys are empty.
            val hasTokenOrId = !(TextUtils.isEmpty(oldToken) && TextUtils.isEmpty(null))
            val noExternalId = TextUtils.isEmpty(null)
            if (hasTokenOrId && !noExternalId) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            }
            if (!hasTokenOrId && noExternalId) {
                throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
            }
            val t = ArticleLoaderConfig(0)
            t.oldToken = oldToken
            updateParams = UpdateParams()
            updateParams.oldToken = t.oldToken
        }

        val isInitial = sdd.isEmpty()
        if (isInitial) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }

        for (param in sdd) {
            if (param == null) {
                throw IllegalArgumentException("ProductDetailsParams cannot be null.")
            }
        }

        val okState = Session()
        // Marked connected only when the first request's product JSON carries a packageName.
        okState.connected = !isInitial && !sdd[0].callback.json.optString("packageName").isEmpty()
        okState.token = oldProductId1
        // Repeats the same token checks against whichever UpdateParams is current.
        val hasTokenOrId = !(TextUtils.isEmpty(updateParams.oldToken) && TextUtils.isEmpty(null))
        val noExternalId = TextUtils.isEmpty(null)
        if (hasTokenOrId && !noExternalId) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        if (!updateParams.initialPurchase && !hasTokenOrId && noExternalId) {
            throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
        }

        val innerParams = ArticleLoaderConfig(0)
        innerParams.oldToken = updateParams.oldToken
        okState.client = innerParams
        okState.pending = ArrayList()
        okState.service = r_2.n(sdd)

        val result = client.launchBillingFlow(activity, okState)
        val code = result.responseCode
        // 0 is the OK response code.
        val succeeded = code == 0
        if (!succeeded) {
            logger.error("Failed to launch billing flow. Response code: $code ${result.debugMessage}")
        }

        if (succeeded) {
            // Records the in-flight purchase so handleBillingResponse can name the product if it
            // is abandoned.
            imperial = true
            pendingProductId = productId
            return PurchaseResult.SUCCESS
        } else {
            Snackbar.make(anchorView, activity.getString(2132018490), 0).show()
            return PurchaseResult.IGNORE
        }
    }

    @Throws(IOException::class)
    fun openInputStream(manager: AssetManager, s: String): FileInputStream? {
        // openFd fails on assets stored compressed; only a not-found message that mentions
        // compression is passed to the host, and every not-found case returns null.
        try {
            return manager.openFd(s).createInputStream()
        } catch (e: FileNotFoundException) {
            val msg = e.message
            if (msg != null && msg.contains("compressed")) {
                val host = formatter as FragmentHost
                host.reportCompressedAsset()
            }
            return null
        }
    }

    /**
     * Formats the resource with s and bolds its first occurrence; for "Reach %1$s today" and "5
     * km" the result is "Reach 5 km today" with characters 6 to 10 bold. Flag 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE. If s is not found, the plain string is returned.
     */
    fun formatBoldedString(i1: Int, s: String): CharSequence {
        val original = (owner as Context).getString(i1, s)
        val found = original.indexOf(s)
        val index: Int? = if (found < 0) null else found
        if (index != null) {
            val span = SpannableString(original)
            span.setSpan(StyleSpan(android.graphics.Typeface.BOLD), index, index + s.length, 33)
            return span
        }
        return original
    }

    /**
     * Needs the executor constructor; on the executor's thread ResultRunnable mode 0 calls the
     * FragmentHost's dispatch(i1, serializable).
     */
    fun dispatchAsync(i1: Int, serializable: Serializable) {
        (owner as Executor).execute(ResultRunnable(this, i1, 0, serializable))
    }

    fun detach(listener: ProductListener) {
        // Clears only a matching listener, so detaching a stale one leaves a newer one in place.
        if (target == listener) target = null
    }
}
