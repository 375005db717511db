package billing

import analytics.AnalyticsManager
import analytics.PurchaseAbandonedEvent
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Typeface
import android.icu.text.MeasureFormat
import android.icu.text.MessageFormat
import android.icu.text.NumberFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.os.Build
import android.os.LocaleList
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast
import androidx.fragment.app.B_2
import androidx.fragment.app.FragmentActivity
import app.activity.UserStore
import app.activity.UserStore2
import app.backup.BillingIssue
import app.billing.ProductsError
import app.billing.PurchaseListener
import app.billing.PurchaseManager
import app.billing.PurchaseResult
import app.forecast.WeatherUnitFormatter
import app.service.SubscriptionProduct
import app.stats2.MetricType
import app.util7.NetworkInfo
import app.util7.NetworkMonitor
import app.util7.ResourceStrings
import billingflow.OldPurchaseInfo
import billingflow.UpdateParamsBuilder
import builders.ParamsBuilder
import com.zalmetix.slopes.R
import com.google.android.gms.internal.play_billing.s_2
import crash.CrashReporter
import logging.AppLog
import widget.Toaster
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.text.Format
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.concurrent.Executor

/**
 * Holds the billing flow state, a profile asset reader or a set of unit formatters,
 * depending on the constructor that built it.
 */
class BillingManager {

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

    constructor(manager: AssetManager, executor: Executor, diagnostics: DiagnosticsListener, apkName: String, profileFile: File) {
        // A reader is never in checkout; the flag only matters for the purchase flow.
        isInCheckout = false
        application = executor
        analytics = diagnostics
        pendingProductId = apkName
        userStore = profileFile
        // Pick the profile version bytes for the running SDK
        val sdk = Build.VERSION.SDK_INT
        // SDK 31 and up share one version; 26 to 30 map by release, and below 26 this stays null.
        networkMonitor = if (sdk >= 31) {
            ProfileVersions.versionS
        } else {
            when (sdk) {
                26 -> ProfileVersions.versionO
                27 -> ProfileVersions.versionOMr1
                28, 29, 30 -> ProfileVersions.versionP
                else -> null
            }
        }
    }

    constructor(context: Context, metricType: MetricType) {
        application = context
        // Formats follow the first locale in the configuration.
        val locales: LocaleList = context.resources.configuration.locales
        val locale = locales.get(0)
        val imperial = metricType == MetricType.IMPERIAL
        isInCheckout = imperial
        val numberFormat = NumberFormat.getInstance(locale)
        // Exactly one fraction digit, e.g. 2 is shown as "2.0 cm".
        numberFormat.minimumFractionDigits = 1
        numberFormat.maximumFractionDigits = 1
        // Imperial lengths use the narrow width, metric ones the short width.
        analytics = MeasureFormat.getInstance(
            locale,
            if (imperial) MeasureFormat.FormatWidth.NARROW else MeasureFormat.FormatWidth.SHORT,
            numberFormat,
        )
        // Takes fractions, e.g. 0.25 becomes "25%".
        networkMonitor = NumberFormat.getPercentInstance(locale)
        // Ordinal numbers, e.g. 3 becomes "3rd" in English.
        strings = MessageFormat("{0,ordinal}", locale)
        // Abbreviated month and day, in the order the locale uses.
        userStore = DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, "MMMd"), locale)
        pendingProductId = WeatherUnitFormatter(metricType, locale)
        val distanceNumberFormat = NumberFormat.getInstance(locale)
        // At most one fraction digit and no forced zero, e.g. 5.0 becomes "5 km".
        distanceNumberFormat.maximumFractionDigits = 1
        purchaseCallback = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.SHORT, distanceNumberFormat)
    }

    fun removeCallback(listener: PurchaseListener) {
        // Clears the callback only if it is this listener, so a newer listener is left in place.
        if ((purchaseCallback as B_2?) == listener) {
            purchaseCallback = null
        }
    }

    fun formatDistance(kilometers: Double): String {
        val format: Format = purchaseCallback as MeasureFormat
        if (isInCheckout) {
            // Converts to miles, e.g. 10 km / 1.609344 = 6.2137, shown as "6.2 mi".
            return format.format(Measure(kilometers / 1.609344, MeasureUnit.MILE))
        }
        return format.format(Measure(kilometers, MeasureUnit.KILOMETER))
    }

    // Formats the string resource with the value and shows the value in bold
    fun formatBold(stringRes: Int, value: String): CharSequence {
        val string = (application as Context).getString(stringRes, value)
        // Bolds only the first occurrence; if the value does not appear in the formatted text, the
        // plain String is returned.
        val index = string.indexOf(value).takeIf { it >= 0 }
        if (index != null) {
            val spannable = SpannableString(string)
            spannable.setSpan(StyleSpan(Typeface.BOLD), index, value.length + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }
        return string
    }

    fun onPurchaseResult(responseCode: Int, debugMessage: String) {
        // Code 1 is treated as a cancel; the event gets an empty product id when none is pending.
        if (responseCode == 1) {
            (analytics as AnalyticsManager).trackEvent(PurchaseAbandonedEvent((pendingProductId as String?).orEmpty()))
            (purchaseCallback as B_2?)?.let { (it as PurchaseListener).onPurchaseCancelled() }
        } else {
            (purchaseCallback as B_2?)?.let {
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
                        // Code 5 and unknown codes are both recorded and show the same developer
                        // error message to the user.
                        CrashReporter.getInstance().record(IllegalStateException("Dev error during purchase: $debugMessage"))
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
                        CrashReporter.getInstance().record(IllegalStateException("Unhandled BillingResponseCode: $responseCode. Message: $debugMessage"))
                        Pair(resourceStrings.getString(R.string.billing_error_developer), BillingIssue.BILLING_ISSUE_DEVELOPER_ERROR)
                    }
                }

                (it as PurchaseListener).onPurchaseError(ProductsError(errorData.first, errorData.second))
            }
        }
        // Runs for every response code, even with no callback, so a later launch is no longer
        // ignored as in checkout.
        isInCheckout = false
        pendingProductId = null
    }

    @Throws(IOException::class)
    fun openAsset(manager: AssetManager, name: String): FileInputStream? {
        try {
            return manager.openFd(name).createInputStream()
        } catch (e: FileNotFoundException) {
            val message = e.message
            // openFd cannot open assets stored compressed; that case is reported to the listener
            // before returning null. Other IOExceptions propagate.
            if (message != null && message.contains("compressed")) {
                (analytics as DiagnosticsListener).onAssetCompressed()
            }
            return null
        }
    }

    /**
     * The result is delivered on the executor passed to the reader constructor.
     */
    fun postResult(code: Int, data: Serializable?) {
        (application as Executor).execute(ResultRunnable(code, 0, this, data))
    }

    fun launchPurchaseFlow(activity: FragmentActivity, rootView: View, product: SubscriptionProduct, offerToken: String?): PurchaseResult {
        val productID = product.productId

        // Early out if internet connection is unavailable
        val networkInfo = (networkMonitor as NetworkMonitor).connectionState.m()
        if (networkInfo == null || !networkInfo.connected) {
            Toaster.makeText(rootView, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            AppLog.log.w("Failed to purchase because internet is unavailable")
            return PurchaseResult.IGNORE
        }

        // Ignore the launch while user is currently in checkout
        if (isInCheckout) {
            return PurchaseResult.IGNORE
        }

        val purchaseManager = application as PurchaseManager
        val currentUserStore = userStore as UserStore2

        // Account token of the signed in user, if any
        val obfuscatedAccountId = if (currentUserStore.isLoggedIn) {
            currentUserStore.accountMetadata?.iapAccountToken
        } else {
            null
        }

        // Launch sub flow
        purchaseManager.purchaseCallback = this
        AppLog.log.i("Launch billing flow for product: $productID")
        val billingClient = purchaseManager.billingClient
        // Only logged; the launch still goes ahead and its response code decides the outcome.
        if (!billingClient.a0()) {
            AppLog.log.w("Launch billing flow: BillingClient is not ready")
        }

        // Picks the most recent pending purchase; a purchase without "purchaseTime" counts as 0,
        // and a null or empty list gives null.
        val oldPurchase = purchaseManager.pendingProducts?.maxByOrNull { it.c.optLong("purchaseTime") }
        val paramsBuilder = ParamsBuilder(2, false)
        paramsBuilder.productDetails = product
        val offerDetails = product.oneTimePurchaseOfferDetails()
        if (offerDetails != null) {
            val productOfferToken = offerDetails.offerToken
            if (productOfferToken != null) {
                paramsBuilder.offerToken = productOfferToken
            }
        }

        // Use the given offer token, if any
        if (offerToken != null) {
            if (TextUtils.isEmpty(offerToken)) {
                throw IllegalArgumentException("offerToken can not be empty")
            }
            paramsBuilder.offerToken = offerToken
        }

        // Set subscription replacement params when replacing a previous sub with a new one
        val oldSku = oldPurchase?.a()?.firstOrNull()
        // Replacement applies only when buying a subscription while the latest purchase names a
        // non-blank first product.
        if (PurchaseManager.SUBSCRIPTION_PRODUCT_IDS.contains(productID) && (oldSku?.isNotBlank() == true)) {
            val replacement = when (oldSku) {
                "com.zalmetix.slopes.seasonpass" -> {
                    when (productID) {
                        "com.zalmetix.slopes.householdpass" -> Pair(2, "CHARGE_PRORATED_PRICE")
                        "com.zalmetix.slopes.seasonpass" -> Pair(3, "WITHOUT_PRORATION")
                        else -> {
                            val message = "Replacing $oldSku with unknown product: $productID"
                            CrashReporter.getInstance().record(IllegalStateException(message))
                            AppLog.log.w(message)
                            // An unknown target falls back to CHARGE_FULL_PRICE and is also
                            // recorded, so the flow still launches.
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
                            CrashReporter.getInstance().record(IllegalStateException(message))
                            AppLog.log.w(message)
                            Pair(5, "CHARGE_FULL_PRICE")
                        }
                    }
                }
                else -> {
                    val message = "Replacing unknown current product $oldSku with product: $productID"
                    CrashReporter.getInstance().record(IllegalStateException(message))
                    AppLog.log.w(message)
                    Pair(5, "CHARGE_FULL_PRICE")
                }
            }

            AppLog.log.i("Launch billing flow: set replacement mode ${replacement.second} for sub product: $oldSku")
            val replacementParams = O2.d_2()
            replacementParams.b = oldSku
            replacementParams.a = replacement.first
            paramsBuilder.replacementParams = replacementParams
        }

        if (paramsBuilder.productDetails == null) {
            throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
        }
        val productDetailsParamsList = listOf(O2.e_2(paramsBuilder))
        var updateParamsBuilder = UpdateParamsBuilder()
        // Lets a launch with no old purchase pass the check at the end, where no old token has
        // been set.
        updateParamsBuilder.allowEmptyToken = true
        val productDetailsParams = ArrayList(productDetailsParamsList)
        // A blank token is sent as null, as is any token when the user is signed out.
        val accountId = if (obfuscatedAccountId != null && !obfuscatedAccountId.isBlank()) obfuscatedAccountId else null

        // Set oldToken api on the builder whenever possible
        if (PurchaseManager.SUBSCRIPTION_PRODUCT_IDS.contains(productID) && oldPurchase != null) {
            AppLog.log.i("Launch billing flow: set old purchase token for sub: ${oldPurchase.a()}")
            val purchaseJson = oldPurchase.c
            // Prefers "token", falls back to "purchaseToken", and yields an empty string when both
            // are missing.
            val purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))
            // Both checks reduce to whether purchaseToken is non-empty, so the launch fails here
            // only when the old purchase JSON has neither a "token" nor a "purchaseToken".
            val hasOldToken = !(TextUtils.isEmpty(purchaseToken) && TextUtils.isEmpty(null))
            val noExternalId = TextUtils.isEmpty(null)
            if (hasOldToken && !noExternalId) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            }
            if (!hasOldToken && noExternalId) {
                throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
            }
            val oldPurchaseInfo = OldPurchaseInfo(2)
            oldPurchaseInfo.purchaseToken = purchaseToken
            updateParamsBuilder = UpdateParamsBuilder()
            updateParamsBuilder.oldPurchaseToken = oldPurchaseInfo.purchaseToken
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
        val billingFlowParams = O2.f()
        // Set only when the first product's JSON carries a non-empty "packageName".
        billingFlowParams.a = !empty && !productDetailsParams[0].b.json.optString("packageName").isEmpty()
        billingFlowParams.b = accountId
        val hasOldToken = !(TextUtils.isEmpty(updateParamsBuilder.oldPurchaseToken) && TextUtils.isEmpty(null))
        val noExternalId = TextUtils.isEmpty(null)
        if (hasOldToken && !noExternalId) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        if (!updateParamsBuilder.allowEmptyToken && !hasOldToken && noExternalId) {
            throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
        }
        val updateParams = OldPurchaseInfo(2)
        updateParams.purchaseToken = updateParamsBuilder.oldPurchaseToken
        billingFlowParams.c = updateParams
        billingFlowParams.e = ArrayList()
        billingFlowParams.d = s_2.m(productDetailsParams)
        val billingResult = billingClient.b0(activity, billingFlowParams)
        val responseCode = billingResult.a
        // A non-zero code means the flow did not open; the user gets a generic error and nothing
        // is tracked.
        if (responseCode != 0) {
            AppLog.log.e("Failed to launch billing flow. Response code: $responseCode ${billingResult.c}")
        }

        // Start watching for results if the purchase flow was launched successfully
        val success = responseCode == 0
        if (!success) {
            Toaster.makeText(rootView, activity.getString(R.string.error_billing_generic), Toast.LENGTH_SHORT).show()
            return PurchaseResult.IGNORE
        } else {
            // The checkout state is set only when the launch returns 0; onPurchaseResult clears it
            // again.
            isInCheckout = true
            pendingProductId = productID
            return PurchaseResult.SUCCESS
        }
    }

    fun formatLength(value: Double): String {
        // The value is not converted; only the unit switches between inch and centimeter.
        return (analytics as MeasureFormat)
            .format(Measure(value, if (isInCheckout) MeasureUnit.INCH else MeasureUnit.CENTIMETER))
    }
}
