/*
 * Exercises BillingManager, which a screen calls to start checkout and which reports the store's
 * answer through the screen's PurchaseListener. build() assembles a fresh manager for every test,
 * and close() shuts the database driver afterward. Tests either call launchPurchaseFlow or set the
 * checkout fields by hand and feed onPurchaseResult a response code. They then check which
 * listener call arrived and that isInCheckout and pendingProductId are cleared.
 */
package billing

import analytics.AnalyticsManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.WorkManager
import app.activity.UserStore
import app.backup.BillingIssue
import app.billing.ProductsError
import app.billing.PurchaseListener
import app.billing.PurchaseManager
import app.billing.PurchaseResult
import app.deeplink.AppPreferences
import app.sync.SplitActivityLauncher
import app.ui.models.DependencyContainer
import app.ui.models.openStartPathDatabase
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.util7.JsonAdapterFactory
import app.util7.NetworkMonitor
import app.util7.ResourceStrings
import com.android.billingclient.api.ProductDetails
import com.squareup.moshi.Moshi
import java.time.Instant
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The purchase flow a premium screen starts (purchase.PurchaseDependencies). The device has no
 * store, so nothing is ever bought: an offline start is ignored, and the store's answers reach the
 * screen as a cancel or an error.
 */
@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * Moshi consults its adapters in the order they were added, so this order decides which
     * adapter handles a type that more than one could serve.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(JsonAdapterFactory(0))
        .add(Instant::class.java, ra.J_2(9))
        .add(LocalDate::class.java, ra.J_2(10))
        .add(JsonAdapterFactory(1))
        .build()
    private lateinit var database: Pair<DependencyContainer, AndroidSqliteDriver>
    private lateinit var flow: BillingManager

    /** A premium screen: it only records what the flow tells it. */
    class UpsellScreen : Fragment(), PurchaseListener {
        val errors = mutableListOf<ProductsError>()
        /**
         * This is a count rather than a flag, so a result delivered to a removed screen would show
         * up as an extra cancel.
         */
        var cancelled = 0
        override fun onPurchaseError(error: ProductsError) { errors += error }
        override fun onPurchaseCancelled() { cancelled++ }
    }

    @Before
    fun build() {
        // Initializing WorkManager twice in one process throws, so it is set up only when an
        // earlier test has not already done so.
        if (!WorkManager.isInitialized()) WorkManager.initialize(application, Configuration.Builder().build())
        val userStore = UserStore(application, moshi)
        database = openStartPathDatabase(application, moshi, null)
        // Any call to startFullSync fails the test at once, which is how the tests would notice a
        // purchase result starting a sync.
        val devices = object : SplitActivityLauncher {
            override fun getOrCreateDeviceId() = "device-under-test"
            override val workInfos = androidx.lifecycle.MutableLiveData(false)
            override fun startFullSync() = throw AssertionError("the purchase flow started a sync")
        }
        val analytics = AnalyticsManager(application, devices, moshi, userStore, AppPreferences(application),
            database.first.authRepository, database.first.sessionStore)
        val network = NetworkMonitor(application)
        // One NetworkMonitor is handed to both PurchaseManager and BillingManager, so both judge
        // connectivity from the same monitor.
        flow = BillingManager(PurchaseManager(application, network), analytics, network,
            ResourceStrings(application.resources), userStore)
    }

    @After
    fun close() = database.second.close()

    /**
     * Builds ProductDetails from JSON through its declared String constructor, made accessible by
     * reflection, so a test can have a product without any store query.
     */
    private fun product(id: String): ProductDetails {
        val json = """{"productId":"$id","type":"subs","title":"Pass","name":"Pass","description":"","packageName":"com.zalmetix.slopes"}"""
        val constructor = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(json)
    }

    @Test
    fun aPurchaseStartedWithoutInternetIsIgnoredAndNoCheckoutBegins() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight)
        val root = activity.findViewById<View>(android.R.id.content)!!

        val result = flow.launchPurchaseFlow(activity, root, product("com.zalmetix.slopes.seasonpass"), null)
        // Idling the main looper runs whatever the flow posted, so the checks below see the state
        // after that work instead of before it.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(PurchaseResult.IGNORE, result)
        assertFalse(flow.isInCheckout)
        assertEquals(null, flow.pendingProductId)
    }

    @Test
    fun aCancelledPurchaseTellsTheScreenAndEndsCheckout() {
        val screen = UpsellScreen()
        flow.purchaseCallback = screen
        // Sets the fields a started checkout leaves behind, so the test can show that a cancel
        // clears both.
        flow.isInCheckout = true
        flow.pendingProductId = "com.zalmetix.slopes.seasonpass"

        // Code 1 is the billing library's user-cancelled response; it reaches the screen as a
        // cancel and not as an error.
        flow.onPurchaseResult(1, "user cancelled")

        assertEquals(1, screen.cancelled)
        assertTrue(screen.errors.isEmpty())
        assertFalse(flow.isInCheckout)
        assertEquals(null, flow.pendingProductId)
    }

    @Test
    fun anItemAlreadyOwnedAndALostNetworkAreReportedAsSuch() {
        val screen = UpsellScreen()
        flow.purchaseCallback = screen
        flow.isInCheckout = true

        // Codes 7 and 12 are the billing library's already-owned and network-error responses. Each
        // arrives as its own ProductsError, in the order sent, with the matching BillingIssue as
        // details.
        flow.onPurchaseResult(7, "owned")
        flow.onPurchaseResult(12, "offline")

        assertEquals(listOf(BillingIssue.BILLING_ISSUE_ITEM_ALREADY_OWNED, BillingIssue.BILLING_ISSUE_NETWORK_ERROR),
            screen.errors.map { it.details })
        assertFalse(flow.isInCheckout)
    }

    @Test
    fun aScreenThatLeftNoLongerHearsTheFlowButANewerOneKeepsIt() {
        val old = UpsellScreen()
        val current = UpsellScreen()
        flow.purchaseCallback = current

        // Removing a listener other than the current one leaves the current one attached, so a
        // screen that left after a newer one arrived cannot cut the newer one off.
        flow.removeCallback(old)
        flow.onPurchaseResult(1, "cancelled")

        assertEquals(1, current.cancelled)
        // After the current listener is removed, a later result reaches no screen, so the count
        // stays at 1.
        flow.removeCallback(current)
        flow.onPurchaseResult(1, "cancelled")
        assertEquals(1, current.cancelled)
    }
}
