package app.resort.search

import app.backup.BillingIssue
import app.billing.ProductsError
import app.dispatch3.MultipleResults
import app.dispatch3.PremiumUpsellState
import app.dispatch3.PremiumUpsellViewModel
import app.dispatch3.ProductsLoadedReducer
import app.dispatch3.RetryCountReducer
import app.slopes.util.SlopesUtils
import com.zalmetix.slopes.ui.record.RecordFragment
import inactiverecording.InactiveRecordingUiManager as FragmentHolder

/** The start that waits for the notification permission's answer (a DispatchTask of the record screen). */
private typealias PermissionCallback = () -> Any


@Suppress("UNCHECKED_CAST")
class MultiLambda : Function1<Any?, Any?> {

    val kind: Int
    val owner: Any?
    val captured: Any?

    constructor(kind: Int, owner: Any?, captured: Any?) {
        this.kind = kind
        this.owner = owner
        this.captured = captured
    }

    /**
     * The function goes into owner and the captured value into captured, matching the kinds that
     * cast owner to a function (0, 19 and 21).
     */
    constructor(captured: Any?, function: (Any?) -> Any?, kind: Int) {
        this.kind = kind
        this.captured = captured
        owner = function
    }

    /**
     * Kinds 20 (the premium upsell's product refresh, ResultHandler id 0) and 29 (the record
     * screen's start, RecordingControlClickListener) are in the build; every other kind waits in
     * MultiLambda.2.kt until its names compile (callers construct 2), so a call throws as an
     * unknown kind did.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            29 -> {
                val holder = owner as FragmentHolder
                val action = captured as PermissionCallback
                if (p1 as Boolean) {
                    val fragment = holder.fragment as RecordFragment
                    // The pending action is stored before the permission request starts, so it is
                    // in place when the result comes back.
                    fragment.pendingNotificationAction = action
                    fragment.notificationPermissionLauncher.launch(arrayOf("android.permission.POST_NOTIFICATIONS"))
                } else {
                    // If no permission request is needed, the action runs immediately.
                    action.invoke()
                }
                return Unit
            }
            20 -> return refreshBillingProducts(p1)
            else -> throw IllegalArgumentException("MultiLambda kind $kind is not in the build")
        }
    }
}

private fun MultiLambda.refreshBillingProducts(input: Any?): Any {
        val products = owner as Map<String, O2.k_2?>
        val viewModel = captured as PremiumUpsellViewModel
        val state = input as PremiumUpsellState

        val seasonPass = products["com.zalmetix.slopes.seasonpass"]
        val householdPass = products["com.zalmetix.slopes.householdpass"]
        val tempPass = products["com.zalmetix.slopes.temppass"]
        val bundlePass = products["com.zalmetix.slopes.passbundle7"]

        // The currency of the first priced season or household pass decides which temporary passes are offered.
        var pricing: O2.i_2? = null
        // pricing is overwritten on each pass, so it ends as the pricing phase of the first pass
        // among season, then household, that has one, or null when neither does.
        for (productId in listOf(
            "com.zalmetix.slopes.seasonpass",
            "com.zalmetix.slopes.householdpass"
        )) {
            val product = products[productId]
            val offer = if (product != null) SlopesUtils.subscriptionOffer(product) else null
            pricing = if (offer != null) SlopesUtils.pricingPhase(offer) else null
            if (pricing != null) {
                break
            }
        }
        val currencyCode = pricing?.priceCurrencyCode

        // An unknown currency (null) counts as non-dollar, so the bundle is offered then as well.
        val isDollars = listOf("CAD", "USD").contains(currencyCode)
        val showsBundle = !isDollars

        // Outside CAD and USD the bundle is listed before the temporary pass. In those two
        // currencies only the temporary pass is offered.
        val tempTier = if (!isDollars) {
            listOfNotNull(bundlePass, tempPass)
        } else {
            listOfNotNull(tempPass)
        }
        val seasonTier = listOfNotNull(seasonPass, householdPass)
        val baseProducts = seasonTier + tempTier

        // Products are re-queried while either tier is empty, up to three times (productRetries 0,
        // 1 and 2). After that a no-products error is set.
        if (tempTier.isEmpty() || seasonTier.isEmpty()) {
            val retries = state.productsRetries
            if (retries < 3) {
                val purchaseManager = viewModel.billingManager
                val log = Ze.d_2.a
                log.f("Refreshing products")
                val billingClient = purchaseManager.billingClient
                // When the client is not ready, it is asked to start (as the log line says) instead
                // of querying directly.
                if (billingClient.isReady) {
                    purchaseManager.queryProductDetails()
                    purchaseManager.queryPurchases()
                } else {
                    log.f("BillingClient: Start connection...")
                    billingClient.startConnection(purchaseManager)
                }
                viewModel.l(RetryCountReducer(retries, 16))
            } else {
                Ze.d_2.a.l("Max retries reached for refreshing products")
                val productsError = ProductsError(
                    viewModel.stringResources.getString(2132017354),
                    BillingIssue.BILLING_ISSUE_NO_PRODUCTS
                )
                viewModel.l(MultipleResults(0, productsError))
            }
        }

        // The loaded products are dispatched on every call, even during a retry or after the
        // error, so the UI may hold partial tiers.
        viewModel.l(
            ProductsLoadedReducer(baseProducts, seasonPass, householdPass, tempPass, bundlePass, showsBundle)
        )
        return Unit
    }
